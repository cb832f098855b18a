/*
 * Card content for the EV charging onboarding dialog. It holds sample marker items: one available
 * location, one unavailable location, and one for each of the three plug speeds. When the card
 * resumes, it configures the shared info popover. It sets the close-view icon, shows the content
 * and the close control, and disables and hides the primary and secondary actions. The popover
 * message is chosen by showDescription. A back press hides the card and reports the event as
 * handled.
 */
package shape.dk.okbil.pages.find.ev_charging.onboarding

import androidx.databinding.ObservableBoolean
import app.bootstrap.AppState
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationElement
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingPlugSpeed
import dk.brarono.evchargingkit.entities.create
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem

/**
 * showDescription defaults to true here, but EVChargingOnboardingComponent always passes it
 * explicitly: true on the first-time path and false by default when the dialog is opened directly.
 */
class EVChargingOnboardingViewModel(
    val showDescription : Boolean = true
) : DaldaTraViewModel.CardItem, NavigationElement {

    /**
     * These two samples set only connector availability; every other field comes from the defaults
     * of create.
     */
    val available = EVMarkerItem(location = EVChargingLocation.create(hasAvailableConnectors = true))
    val unavailable = EVMarkerItem(location = EVChargingLocation.create(hasAvailableConnectors = false))
    /**
     * The speed samples all set outOfOrder false and hasAvailableConnectors true, so only the plug speed
     * differs between them.
     */
    val lightning = EVMarkerItem(location = EVChargingLocation.create(speed = EVChargingPlugSpeed.lightning, outOfOrder = false, hasAvailableConnectors = true))
    val fast = EVMarkerItem(location = EVChargingLocation.create(speed = EVChargingPlugSpeed.fast ,outOfOrder = false, hasAvailableConnectors = true))
    val normal = EVMarkerItem(location = EVChargingLocation.create(speed = EVChargingPlugSpeed.normal ,outOfOrder = false, hasAvailableConnectors = true))

    /**
     * The identifier is the class name, so every instance of this card shares the same navigation
     * identifier.
     */
    override val navigationIdentifier: String = EVChargingOnboardingViewModel::class.java.name

    /**
     * Always returns true, even when isCardVisible is null, so the back press is treated as
     * consumed and goes no further.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        isCardVisible?.set(false)
        return true
    }

    override fun onCardItemResume(
        infoViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        sheetState: BottomSheetState?
    ) {
        infoViewModel?.apply {
            iconResource.set(R.drawable.logo_station_information_close_view)
            contentVisible.set(true)
            primaryEnabled.set(false)
            closeVisible.set(true)
            // With showDescription true the popover shows the welcome text; otherwise it shows
            // only the title.
            message.set(
                if (showDescription){
                    AppState.appContext.getString(R.string.EV_ONBOARDING_WELCOME)
                } else {
                    AppState.appContext.getString(R.string.EV_ONBOARDING_TITLE)
                }
            )
            // With both actions disabled and the button hidden, the close control is the only way
            // to dismiss the popover.
            secondaryEnabled.set(false)
            buttonVisible.set(false)

        }
    }

    /**
     * The dialog state and the popover visibility observable are deliberately ignored by this
     * card.
     */
    override fun onDialogState(dialogState: BottomSheetState) = Unit
    override val isCardItemIntermediate: Boolean get() = false
    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) = Unit

}
