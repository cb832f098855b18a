/*
 * Card item where the user types a parking area code and presses next to open that area. On resume
 * it resets and configures the shared info popover, then installs the action callback. The
 * callback looks the code up through ParkingAreaSearchPageComponent and either shows an error
 * dialog or starts the area on a new search page component and hides the card. Hiding only works
 * after setPopoverVisibilityObservable has supplied the card's visibility observable. Back presses
 * are not consumed and sheet state changes are ignored.
 */
package shape.dk.okbil.pages.find.parking.popover

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.binding.ColorBindings
import app.bootstrap.AppState
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.NavigationElement
import dk.brarono.componentkit2.Result
import dk.brarono.okarrivalkit.R
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.MessageDialog
import shape.dk.okbil.pages.find.parking.ParkingAreaSearchPageComponent

class ParkingSearchAreaCodeViewModel : DaldaTraViewModel.CardItem, NavigationElement {

    /**
     * Null until the container supplies it; setting it false after a successful lookup closes the
     * card.
     */
    private var cardVisible: ObservableBoolean? = null
    /**
     * Starts empty and is read when next is pressed; a null value would be searched as the text
     * null, since toString() on null gives that.
     */
    var areaCodeTextfield: ObservableField<String> = ObservableField("")
    /**
     * One dialog shared by every failed lookup; its OK button dismisses this same instance.
     */
    var messageDialog = MessageDialog()


    /**
     * isFinishing and isDraggable defer to the inherited defaults.
     */
    override val isFinishing: Boolean?
        get() = super.isFinishing

    override val isDraggable: Boolean?
        get() = super.isDraggable

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        infoPopoverViewModel?.apply {
            // Resets the popover first so settings from a previously shown card do not carry over.
            reset()

            iconResource?.set(dk.ok.android.findtank.business.R.drawable.ic_icon_area_code)
            closeIconResource.set(R.drawable.logo_station_information_close_view)
            contentVisible.set(true)
            primaryText.set(AppState.appContext.getString(R.string.parking_area_search_next))
            ColorBindings.setColorResource(R.color.parking_next, saveTextColor)
            // Next starts disabled and the secondary button is hidden.
            primaryEnabled.set(false)
            secondaryVisible.set(false)


            // Looks up the entered area code and opens the area, or shows an error dialog
            activeCallback = InfoPopoverViewModel.ActionCallback {
                // A search page component is built on each press from the factory's area and
                // purchase-flow components.
                val areasComponent: ParkingAreasComponentProtocol =
                    AppComponentFactory.parkingAreas()
                val purchaseFlowCreator = AppComponentFactory.parkingPurchaseFlowCreator()
                val searchPage =
                    ParkingAreaSearchPageComponent(areasComponent, purchaseFlowCreator)

                searchPage.findArea(this@ParkingSearchAreaCodeViewModel.areaCodeTextfield.get().toString())
                    .onMainResult { result ->
                        if (result.resultType == Result.ResultType.ERROR) {

                            val okButton =
                                MessageDialogViewModel.ButtonViewModel(
                                    object : MessageDialogViewModel.ButtonViewModel.Action {
                                        override fun execute() {
                                            this@ParkingSearchAreaCodeViewModel.messageDialog.dismiss()
                                        }
                                    },
                                    AppState.appContext.getString(R.string.ok),
                                    false
                                )
                            val dialogButtons = mutableListOf(okButton)

                            val dialog = MessageDialogViewModel(
                                dialogButtons,
                                okButton,
                                false,
                                R.drawable.icon_ok_card_round,
                                AppState.appContext
                                    .getString(R.string.parking_area_search_error_message_title),
                                AppState.appContext.getString(
                                    R.string.parking_area_search_error_message,
                                    this@ParkingSearchAreaCodeViewModel.areaCodeTextfield.get().toString()
                                ),
                                true, false
                            )
                            this@ParkingSearchAreaCodeViewModel.messageDialog.show(dialog, false, null)
                        } else {

                            // A second search page component is built here, and start receives the
                            // found area value.
                            val areasComponent: ParkingAreasComponentProtocol =
                                AppComponentFactory.parkingAreas()
                            val purchaseFlowCreator =
                                AppComponentFactory.parkingPurchaseFlowCreator()
                            val searchPage =
                                ParkingAreaSearchPageComponent(areasComponent, purchaseFlowCreator)
                            searchPage.start(result.value)

                            // Hides the card after starting the area; skipped silently if no
                            // visibility observable was set.
                            this@ParkingSearchAreaCodeViewModel.cardVisible?.set(false)
                        }
                    }
            }
        }


    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.cardVisible = isCardVisible
    }

    override val navigationIdentifier: String
        get() = "ParkingSearchAreaCodeViewModel"

    /**
     * Always returns false, so the back press is reported as not handled.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return false
    }

    /**
     * Sheet state changes, including collapsing by drag, trigger nothing here.
     */
    override fun onDialogState(dialogState: BottomSheetState) {

    }

    override val isCardItemIntermediate: Boolean
        get() = false
}
