package dk.brarono.evchargingkit.models.feature_flag

import dk.brarono.componentkit2.Promise

import app.util.date.ObservableStream
import app.util.date.ObserverKey

/**
 * A component which is capable from checking if the feature flag is enabled or not
 */
interface EVChargingFeatureFlagComponentProtocol {

    /**
     * Returns a promise to know whether the feature is enabled or not.
     */
    fun isFeatureEnabled(): Promise<Boolean, Exception, Unit>

    /**
     * Stream to know about changes in the feature status
     */
    val stream: ObservableStream<ObserverKey, Exception, Boolean>

    /**
     * Configures the component.
     */
    fun configure(completion: () -> Unit)
}
