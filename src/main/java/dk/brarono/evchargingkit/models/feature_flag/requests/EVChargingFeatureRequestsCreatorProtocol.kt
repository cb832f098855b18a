package dk.brarono.evchargingkit.models.feature_flag.requests

/**
 * Each call returns a new request component, not a shared one.
 */
interface EVChargingFeatureRequestsCreatorProtocol {

    /**
     * Creates a new request component for getting the status of the EV feature flag
     */
    fun createEVChargingFeatureRequestComponent(): EVChargingFeatureRequestProtocol

}
