/*
 * Reacts to map visibility changes by fetching charging-station geo zones for the visible bounding
 * box. Each fetch is gated on a feature flag and on EVChargingMapBoundingBoxComparisonHandler
 * judging the box different enough from the last fetched one. Only one request runs at a time:
 * while isPerformingRequest is set, newer boxes overwrite boundingBoxToRequest, and once the
 * request finishes the latest pending box is replayed through mapVisibilityUpdated. A successful
 * result updates the active box, hands the zones to the status watcher and pushes a flattened
 * station list to the data subscriber. Invalidation and interest registration run inside async
 * blocks.
 */
package dk.brarono.evchargingkit.models.map

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxProtocol
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVGeoZone
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsRequestError
import dk.brarono.evchargingkit.models.feature_flag.EVChargingFeatureFlagComponentProtocol
import dk.brarono.evchargingkit.models.stations.EVChargingStationsRequestProtocol
import logging.Logger

class EVChargingMapComponent(
        private val featureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        private val requestComponent: EVChargingStationsRequestProtocol,
        private val statusWatcher: EVChargingStatusWatcherProtocol,
        private val dataSubscriber: EVChargingStationsDataSubscriber
) : Component(), EVChargingMapComponentProtocol {

    /**
     * Set in mapVisibilityUpdated and cleared only after handleStationsResult has run, so a box
     * that arrives during result handling is still queued.
     */
    private var isPerformingRequest = false
    /**
     * Holds only the most recent box seen during a request; earlier ones are dropped.
     */
    private var boundingBoxToRequest: EVChargingMapBoundingBoxProtocol? = null
    private var boundingBoxComparisonHandler = EVChargingMapBoundingBoxComparisonHandler()

    override fun mapVisibilityUpdated(boundingBox: EVChargingMapBoundingBoxProtocol) {
        // A null flag value is treated as disabled, and the call blocks on waitForResult.
        val isFeatureFlagEnabled: Boolean = featureFlagComponent.isFeatureEnabled().waitForResult().value ?: false
        if (!isFeatureFlagEnabled) {
            return
        }

        if (isPerformingRequest) {
            // Store the latest bounding box until the current request is done
            this.boundingBoxToRequest = boundingBox
            return
        }

        val shouldPerformRequest = this.boundingBoxComparisonHandler.isActiveBoundingBoxSignificantlyDifferent(boundingBox)
        if (!shouldPerformRequest) {
            return
        }

        isPerformingRequest = true
        performStationRequest(boundingBox)
    }

    override fun mapVisibilityInvalidated() {
        async { runVisibilityInvalidation(this) }
    }

    private fun handleStationsResult(result: Result<List<EVGeoZone>, EVChargingStationsRequestError>
                                     , boundingBox: EVChargingMapBoundingBoxProtocol) {
        when(result.resultType) {
            Result.ResultType.SUCCESS -> {
                // The active box is replaced only on success, so after an error the same box still
                // counts as different and is requested again.
                this.boundingBoxComparisonHandler.activeBoundingBox = boundingBox
                this.statusWatcher.watch(result.value)
                // Stations from every geo zone are concatenated in zone order, and duplicates
                // across zones are kept.
                val mapStations: MutableList<EVChargingStation> = mutableListOf()
                for (geoZone in result.value) {
                    mapStations.addAll(geoZone.chargingStations)
                }
                this.dataSubscriber.updatedStations(mapStations)
            }
            Result.ResultType.ERROR -> Logger.w("Failed to fetch EV Map - ${result.error.errorMessage}")
            else -> { }
        }
    }

    override fun registerInterestIn(chargingLocationId: EVIdentifier) {
        async { runInterestRegistration(this, chargingLocationId) }
    }

    private fun performStationRequest(boundingBox: EVChargingMapBoundingBoxProtocol) {
        async {
            runStationRequest(this, boundingBox)
        }
    }

    private companion object {
        fun runVisibilityInvalidation(component: EVChargingMapComponent) {
            val featureFlagValue = component.featureFlagComponent.isFeatureEnabled().waitForResult().value
            Logger.e("[EVFeatureFlag] $featureFlagValue")
            val isFeatureFlagEnabled: Boolean = featureFlagValue ?: false
            if (!isFeatureFlagEnabled) {
                return
            }

            // Caches are cleared only when an active box existed, so repeated invalidations do no
            // extra work.
            if (component.boundingBoxComparisonHandler.activeBoundingBox != null) {
                component.boundingBoxComparisonHandler.invalidateActiveBoundingBox()
                component.statusWatcher.invalidateCaches()
            }
        }

        fun runInterestRegistration(component: EVChargingMapComponent, chargingLocationId: EVIdentifier) {
            val featureFlagValue = component.featureFlagComponent.isFeatureEnabled().waitForResult().value
            Logger.e("[EVFeatureFlag] $featureFlagValue")
            val isFeatureFlagEnabled: Boolean = featureFlagValue ?: false
            if (!isFeatureFlagEnabled) {
                return
            }

            component.statusWatcher.watch(chargingLocationId.value)
        }

        fun runStationRequest(component: EVChargingMapComponent, boundingBox: EVChargingMapBoundingBoxProtocol) {
            Logger.w("fetching geo zones due to bounding rect change")
            val result = component.requestComponent.geoZones(boundingBox).waitForResult()
            component.handleStationsResult(result, boundingBox)
            // The flag is cleared before replaying; otherwise mapVisibilityUpdated would just
            // queue the pending box again.
            component.isPerformingRequest = false

            // The pending box is cleared first and then replayed. It still goes through the flag
            // and difference checks, so it may not trigger another request.
            component.boundingBoxToRequest?.let { boundingBox ->
                component.boundingBoxToRequest = null
                component.mapVisibilityUpdated(boundingBox)
            }
        }
    }
}
