package app.checkout

import app.binding.PageBindings
import features.FeatureState
import features.ModelFeature

/**
 * The app features: the tab bar (header) and the demo mode in which parking goes through the
 * local parking order component (pinEntry). Built by PaymentModelFeatureBuilder.
 */
class CheckoutState(
    val header: ModelFeature<PageBindings>,
    val pinEntry: ModelFeature<PinEntry>
) {
    class PinEntry(val stationList: ModelFeature<StationList>)

    class StationList(var state: FeatureState)
}
