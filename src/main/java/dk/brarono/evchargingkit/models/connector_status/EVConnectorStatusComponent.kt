/*
 * Forwards watch and cache-invalidation calls to the backend only when the feature flag is on, and
 * passes backend results on to a subscriber. The init block registers one observer under this
 * instance's key. From then on, each stream result reaches the subscriber on the component's
 * executor.
 */
package dk.brarono.evchargingkit.models.connector_status

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVGeoZone
import dk.brarono.evchargingkit.models.feature_flag.EVChargingFeatureFlagComponentProtocol

import app.util.date.ObserverKey

import logging.Logger

class EVConnectorStatusComponent(
    private val featureFlagComponent: EVChargingFeatureFlagComponentProtocol,
    private val backend: EVConnectorStatusBackend,
    private val subscriber: EVConnectorStatusSubscriber
) : Component(), EVConnectorStatusComponentProtocol {

    /**
     * Identifies this component's single observation on the backend stream.
     */
    private val observerKey: ObserverKey = ObserverKey()

    init {
        // Forward stream results to the subscriber; anything but a success is reported as an error
        backend.stream.observe(observerKey).onNotification(executor) {
            when (it.resultType) {
                Result.ResultType.SUCCESS -> subscriber.updated(it.value)
                else -> subscriber.error(it.error)
            }
        }
    }

    override fun invalidateCaches() {
        // Blocks until the flag result arrives. A null value counts as disabled, the same as
        // false, so the call is silently dropped.
        val value = featureFlagComponent.isFeatureEnabled().waitForResult().value
        Logger.e("[EVFeatureFlag] $value")
        if (value != true) return

        backend.invalidateCaches()
    }

    override fun watch(geoZones: List<EVGeoZone>) {
        val value = featureFlagComponent.isFeatureEnabled().waitForResult().value
        Logger.e("[EVFeatureFlag] $value")
        if (value != true) return

        // Only zone ids reach the backend. An empty list is still passed on.
        backend.watch(geoZones.map { it.id })
    }

    override fun watch(additionalLocationId: String) {
        val value = featureFlagComponent.isFeatureEnabled().waitForResult().value
        Logger.e("[EVFeatureFlag] $value")

        if (value != true) return

        backend.watch(additionalLocationId)
    }
}
