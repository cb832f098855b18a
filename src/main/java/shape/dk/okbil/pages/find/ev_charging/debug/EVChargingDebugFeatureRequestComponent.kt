/*
 * Answers the EV feature request with true at once, through a promise that is already completed,
 * so no request is made.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.feature_flag.requests.EVChargingFeatureRequestError
import dk.brarono.evchargingkit.models.feature_flag.requests.EVChargingFeatureRequestProtocol

class EVChargingDebugFeatureRequestComponent : EVChargingFeatureRequestProtocol {
    override fun showEV(): Promise<Boolean, EVChargingFeatureRequestError, Unit> {
        val promise = Promise<Boolean, EVChargingFeatureRequestError, Unit>()
        promise.returnValue(true)
        return promise
    }
}
