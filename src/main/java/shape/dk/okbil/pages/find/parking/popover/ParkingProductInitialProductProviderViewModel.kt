/*
 * A bottom-sheet card that asks whether paid parking should start now or later, and hands back the
 * answer through one promise. The flow calls startTimeFor, which fills the labels with the free
 * period in whole hours and returns that promise. The later and now buttons resolve it and hide
 * the card. A back press, or the sheet collapsing, cancels it instead. The promise is created once
 * per instance, so repeated startTimeFor calls return the same one.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductProviderNavigationStepInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductProviderError
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductStartTimeDecision

class ParkingProductInitialProductProviderViewModel : DaldaTraViewModel.CardItem, ParkingProductInitialProductProviderNavigationStepInterface {

    /**
     * The class name serves as the identifier, so all instances share one navigation identifier.
     */
    override val navigationIdentifier: String get() {
        return ParkingProductInitialProductProviderViewModel::class.java.name
    }

    override val isCardItemIntermediate: Boolean
        get() = false

    /**
     * Supplied by the host through setPopoverVisibilityObservable. Until then dismiss has no
     * effect.
     */
    var isCardVisible: ObservableBoolean? = null

    /**
     * The promise is resolved before the card is hidden, so the answer is delivered even if hiding
     * has no effect.
     */
    fun onLaterButtonPressed(view: View) {
        promise.returnValue(ParkingProductInitialProductStartTimeDecision.later)
        dismiss()
    }

    fun onNowButtonPressed(view: View) {
        promise.returnValue(ParkingProductInitialProductStartTimeDecision.now)
        dismiss()
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    override fun onCardItemResume(infoPopover: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, dialogState: BottomSheetState?) {
        // Without a popover nothing is styled. Each of its fields is optional and is set only when
        // present.
        if (infoPopover == null) return

        infoPopover.iconResource?.set(R.drawable.logo_station_information_cancel)
        infoPopover.stepIndex?.set(R.drawable.kort_ikon_parkering_inner)
        infoPopover.title?.let { title ->
            ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.PARKING_START_TIME_SELECTION_NAV_TITLE, title)
        }
    }

    /**
     * A collapsed sheet is treated as a back press, so it cancels the pending decision. Every
     * other state is ignored.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        when (dialogState) {
            is BottomSheetState.CollapsedState -> handleBackPressEvent(null)
            is BottomSheetState.SlidingDownState,
            is BottomSheetState.SlidingUpState,
            is BottomSheetState.ExpandedState,
            is BottomSheetState.UnknownState -> Unit
            else -> {}
        }
    }

    /**
     * Handle a back press event from the card popover view model by cancelling the pending start time decision
     *
     * @param isCardVisible - bindable value to toggle the popover
     * @return - always false
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        promise.cancel()
        return false
    }

    override val isDraggable: Boolean? get() {
        return super.isDraggable
    }

    override val isFinishing: Boolean? get() {
        return super.isFinishing
    }

    private fun dismiss() {
        isCardVisible?.set(false)
    }

    // region ParkingProductInitialProductProviderInterface

    override fun startTimeFor(parkingAreaId: String, freeMinutes: Int): Promise<ParkingProductInitialProductStartTimeDecision, ParkingProductInitialProductProviderError, Unit> {
        // Integer division drops partial hours: 90 free minutes show as 1 hour, and 59 as 0.
        val freeHours = freeMinutes / 60
        startLaterDescriptionLabel.set(CustomApplication.context.getString(R.string.PARKING_START_TIME_SELECTION_DESCRIPTION, freeHours))
        startLaterButtonLabel.set(CustomApplication.context.getString(R.string.PARKING_START_TIME_SELECTION_LATER_ACTION_TITLE, freeHours))
        startNowDescriptionLabel.set(CustomApplication.context.getString(R.string.PARKING_START_TIME_SELECTION_START_NOW_DESCRIPTION, freeHours))

        return promise
    }

    // endregion ParkingProductInitialProductProviderInterface

    // region ViewModel

    val startLaterDescriptionLabel: ObservableField<String> = ObservableField()
    val startLaterButtonLabel: ObservableField<String> = ObservableField()
    val startNowDescriptionLabel: ObservableField<String> = ObservableField()
    /**
     * Unlike the other labels, this text is fixed when the view model is constructed and does not
     * depend on the free time.
     */
    val startNowButtonLabel: ObservableField<String> = ObservableField(
            CustomApplication.context.getString(R.string.start_payment_now)
    )

    // endregion ViewModel

    // region Member Variables

    private val promise: Promise<ParkingProductInitialProductStartTimeDecision, ParkingProductInitialProductProviderError, Unit> = Promise()

    // endregion Member Variables

}
