package dk.brarono.evchargingkit.models.feature_flag.requests

import dk.brarono.componentkit2.Promise

/**
 * Request component for getting the status of the EV feature flag
 */
interface EVChargingFeatureRequestProtocol {

    /**
     * Returns a promise of whether or not the EV feature flag is enabled or not.
     */
    fun showEV(): Promise<Boolean, EVChargingFeatureRequestError, Unit>
}
