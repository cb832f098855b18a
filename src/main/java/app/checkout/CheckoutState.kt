package app.checkout

import app.binding.PageBindings
import app.binding.ProfileBindings
import app.binding.ScreenBindings
import app.binding.ServiceBindings
import app.binding.SessionName
import app.binding.Snapshot
import features.FeatureState
import features.ModelFeature

/**
 * The app features: the tab bar (header) and the demo mode in which parking goes through the
 * local parking order component (pinEntry), the user page (user), the settings page (settings), the
 * station popover (stationPopover), the station map / payment card (cardSettings) and the FAQ
 * (cards: the address its text is loaded from). Built by PaymentModelFeatureBuilder.
 */
class CheckoutState(
    val header: ModelFeature<PageBindings>,
    val pinEntry: ModelFeature<PinEntry>,
    val user: ModelFeature<ScreenBindings>,
    val settings: ModelFeature<ServiceBindings>,
    val stationPopover: ModelFeature<ProfileBindings>,
    val cardSettings: ModelFeature<Snapshot>,
    val cards: ModelFeature<SessionName>
) {
    class PinEntry(val stationList: ModelFeature<StationList>, val cardTypes: ModelFeature<CardTypes>)

    /**
     * The phone number of OK's customer service for the kind of app (the app-block screen calls it).
     */
    class CardTypes(val phoneNumber: String?)

    class StationList(var state: FeatureState)
}
