/*
 * Drives a bottom-sheet card that asks whether to turn on favorite-location notifications and
 * reports the answer through an optional completion. The card host hands over the header view
 * model in onCardItemResume and a visibility flag in setPopoverVisibilityObservable. Both are kept
 * because the dismiss step later needs them. Accepting asks the page component to enable
 * notifications and waits for its result on the main thread, while declining skips that call.
 * Either way, the completion receives the choice, the header leaves exclusive mode and the card is
 * hidden.
 */
package shape.dk.okbil.pages.user.favorite_locations

import android.view.View

import androidx.databinding.ObservableBoolean

import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.di.AppComponentFactory

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.pages.user.favorite_locations.FavoriteLocationNotificationInformerPageComponent
import dk.brarono.okbilistkit.components.pages.user.favorite_locations.FavoriteLocationNotificationInformerPageComponentInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import logging.Logger2

class FavoriteLocationNotificationInformerViewModel(val completion: ((granted: Boolean) -> Unit)?) : DaldaTraViewModel.CardItem {

    val pageComponent: FavoriteLocationNotificationInformerPageComponentInterface = FavoriteLocationNotificationInformerPageComponent(
        AppComponentFactory.instance.createFavoriteLocationDetails(), AppComponentFactory.instance.apiV2Client, AppComponentFactory.instance.errorHandler)
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.logMessage("[DaldaTraDialog] $dialogState")
        // Dragging the sheet down to collapsed is routed to the back-press handler, which returns
        // false and changes nothing here.
        @Suppress("UNUSED_EXPRESSION")
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override val navigationIdentifier: String get() {
        return FavoriteLocationNotificationInformerViewModel::class.java.name
    }

    override fun onCardItemResume(headerViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        // Kept so that enabledNotification and handleAndDismiss can toggle exclusive mode later;
        // it stays null if the host never resumes the card.
        this.daldaTraHeaderViewModel = headerViewModel

        // On each resume the header is reset: exclusive mode off, an empty cancel message, and the
        // step index set to a drawable resource.
        headerViewModel?.exclusiveMode?.set(false)
        headerViewModel?.showCancelMessage("")
        headerViewModel?.stepIndex?.set(R.drawable.kort_ikon_favoritgenvej)
    }


    /**
     * Set by the host; handleAndDismiss sets it to false to hide the card, and nothing is hidden
     * if it was never supplied.
     */
    private var isCardVisible: ObservableBoolean? = null
    override fun setPopoverVisibilityObservable(isVisible: ObservableBoolean?) {
        isCardVisible = isVisible
    }

    override val isDraggable: Boolean? get() {
        return super.isDraggable
    }

    override fun handleBackPressEvent(isVisible: ObservableBoolean?): Boolean {
        return false
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override val isFinishing: Boolean? get() {
        return super.isFinishing
    }

    fun onAcceptClicked(view: View) {
        enabledNotification(true)
    }

    fun onDeclinedClicked(view: View) {
        enabledNotification(false)
    }


    private fun enabledNotification(enabled: Boolean) {
        // Exclusive mode is turned on while the choice is handled and is turned off again only in
        // handleAndDismiss.
        daldaTraHeaderViewModel?.exclusiveMode?.set(true)

        if (enabled) {
            // For true, the completion and dismissal wait for the enable call's result on the main
            // thread. For false, they run immediately.
            pageComponent.enabledNotification().onMainResult {
                handleAndDismiss(enabled)
            }
        } else {
            handleAndDismiss(enabled)
        }
    }

    private fun handleAndDismiss(enabled: Boolean) {
        // The completion runs even when the header or visibility flag is null; only those two
        // steps are skipped then.
        completion?.invoke(enabled)
        daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        isCardVisible?.set(false)
    }
}
