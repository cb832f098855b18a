package app.checkout

import app.binding.PageBindings
import app.binding.ProfileBindings
import app.binding.ScreenBindings
import app.binding.ServiceBindings
import app.binding.Snapshot
import features.FeatureState
import features.ModelFeature

/**
 * The app features: the tab bar (header) and the demo mode in which parking goes through the
 * local parking order component (pinEntry), the user page (user), the settings page (settings), the
 * station popover (stationPopover) and the station map / payment card (cardSettings). Built by
 * PaymentModelFeatureBuilder.
 */
class CheckoutState(
    val header: ModelFeature<PageBindings>,
    val pinEntry: ModelFeature<PinEntry>,
    val user: ModelFeature<ScreenBindings>,
    val settings: ModelFeature<ServiceBindings>,
    val stationPopover: ModelFeature<ProfileBindings>,
    val cardSettings: ModelFeature<Snapshot>
) {
    class PinEntry(val stationList: ModelFeature<StationList>)

    class StationList(var state: FeatureState)
}
