/*
 * Serves as a single entry point to EV charging data, passing each call and stream on to one of
 * six sub-components: locations, stations, map, feature flag, station-id lookup and sessions. The
 * class holds no data of its own. Its streams are the sub-components' streams, read once when the
 * object is built. The class adds behaviour in only two places. On construction, it hooks the
 * feature-flag component so that the charging locations are refreshed. When the map's visible area
 * changes, it pads the bounding box before the map component gets it.
 */
package dk.brarono.evchargingkit.models

import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBox
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.EVPrice
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError
import dk.brarono.evchargingkit.models.feature_flag.EVChargingFeatureFlagComponentProtocol
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsComponentProtocol
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsResult
import dk.brarono.evchargingkit.models.map.EVChargingMapComponentProtocol
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionsComponentProtocol
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookupComponentProtocol
import dk.brarono.evchargingkit.models.stations.EVChargingStationsComponentProtocol

class EVChargingComponent(
    private val chargingLocationsComponent: EVChargingLocationsComponentProtocol,
    private val chargingStationsComponent: EVChargingStationsComponentProtocol,
    private val chargingMapComponent: EVChargingMapComponentProtocol,
    private val chargingFeatureFlagComponent: EVChargingFeatureFlagComponentProtocol,
    private val chargingStationIdLookupComponent: EVChargingStationIdLookupComponentProtocol,
    private val chargingSessionsComponent: EVChargingSessionsComponentProtocol
) : Component(),
    EVChargingComponentProtocol {

    /**
     * This init block runs before the stream properties below are assigned, because Kotlin runs
     * initializers in declaration order. The closure handed to configure may only touch
     * constructor parameters. At present it does, because invalidate only uses
     * chargingLocationsComponent.
     */
    init {
        // Each time the feature-flag component invokes this closure, the charging locations are
        // reloaded through invalidate.
        chargingFeatureFlagComponent.configure {
            invalidate()
        }
    }

    /**
     * The stream is read from the sub-component once, at construction, and the same instance is
     * kept. Subscribers here and on the sub-component's stream share one source.
     */
    override val isFeatureEnabledStream: ObservableStream<ObserverKey, Exception, Boolean> =
        chargingFeatureFlagComponent.stream

    override val chargingLocationsStream: ObservableStream<ObserverKey, Exception, Result<EVChargingLocationsResult, EVChargingLocationsError>> =
        chargingLocationsComponent.stream

    override val activeSessionStream: ObservableStream<ObserverKey, Exception, Result<EVChargingSession, EVChargingSessionError>> =
        chargingSessionsComponent.activeSessionStream

    /**
     * This overload is scoped to one charging location. The overload with no argument further down
     * asks the sessions component without a location.
     */
    override fun activeSession(chargingLocationId: EVIdentifier): Promise<EVChargingSession, EVChargingSessionError, Unit> =
        chargingSessionsComponent.activeSession(
            chargingLocationId
        )

    override fun chargingLocation(id: EVIdentifier): Promise<EVChargingLocation, EVChargingLocationsError, Unit> =
        chargingLocationsComponent.chargingLocation(id)

    override fun chargingLocations(ids: List<EVIdentifier>): Promise<List<EVChargingLocation>, EVChargingLocationsError, Unit> =
        chargingLocationsComponent.chargingLocations(ids)

    /**
     * The returned promise reports station updates as progress values, each a Result, while it
     * resolves to Unit. Observation is tied to observerKey, and stopObservingChargingStation with
     * the same key ends it. forceFetch has no default here, because the interface's default of
     * false applies to calls through either type.
     */
    override fun chargingStation(
        chargingStationId: EVIdentifier,
        observerKey: ObserverKey,
        forceFetch: Boolean
    ): Promise<Unit, Exception, Result<EVChargingStation, EVChargingStationsError>> =
        chargingStationsComponent.chargingStation(chargingStationId, observerKey, forceFetch)

    override fun chargingStationLookup(connectorUnitId: String): Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit> =
        chargingStationIdLookupComponent.chargingStationLookup(connectorUnitId)

    override fun chargingStations(): Promise<List<EVChargingStation>, Exception, Unit> =
        chargingStationsComponent.chargingStations()

    override fun chargingStations(chargingStationIds: List<EVIdentifier>): Promise<List<EVChargingStation>, EVChargingStationsError, Unit> =
        chargingStationsComponent.chargingStations(chargingStationIds)

    /**
     * This does the same work as refreshChargingLocations. It is the method the feature-flag
     * closure in init calls.
     */
    override fun invalidate() {
        chargingLocationsComponent.refreshChargingLocations()
    }

    override fun isFeatureEnabled(): Promise<Boolean, Exception, Unit> =
        chargingFeatureFlagComponent.isFeatureEnabled()

    override fun mapVisibilityInvalidated() {
        chargingMapComponent.mapVisibilityInvalidated()
    }

    override fun mapVisibilityUpdated(boundingBox: EVChargingMapBoundingBox) {
        // The padding and the forwarding both happen inside the base Component's async block
        // rather than in the caller's code directly.
        async {
            // The same constant is passed for both padding arguments. It is 0.1, which its name
            // gives in kilometres, so about 100 m.
            val paddedBoundingBox =
                boundingBox.withPadding(
                    DISTANCE_PADDING_IN_KILOMETERS_FOR_MAP_VISIBILITY_CHANGES,
                    DISTANCE_PADDING_IN_KILOMETERS_FOR_MAP_VISIBILITY_CHANGES
                )
            chargingMapComponent.mapVisibilityUpdated(paddedBoundingBox)
        }
    }

    override fun refreshChargingLocations() {
        chargingLocationsComponent.refreshChargingLocations()
    }

    override fun registerInterestIn(chargingLocationId: EVIdentifier) {
        chargingMapComponent.registerInterestIn(chargingLocationId)
    }

    override fun stopObservingChargingStation(observerKey: ObserverKey) {
        chargingStationsComponent.stopObservingChargingStation(observerKey)
    }

    override fun updatePrice(
        chargingStationId: EVIdentifier,
        chargerId: EVIdentifier,
        connector: EVConnector,
        evPrice: EVPrice
    ): Promise<Unit, Exception, Unit> =
        chargingStationsComponent.updatePrice(chargingStationId, chargerId, connector, evPrice)

    override fun activeSession(): Promise<EVChargingSession, EVChargingSessionError, Unit> =
        chargingSessionsComponent.activeSession()

    /**
     * okStationId is a plain Int, unlike the EVIdentifier taken by the other chargingStation
     * overloads, and goes to the stations component unchanged.
     */
    override fun chargingStation(okStationId: Int): Promise<EVChargingStation, EVChargingStationsError, Unit> =
        chargingStationsComponent.chargingStation(okStationId)

    override fun chargingStation(chargingStationId: EVIdentifier): Promise<EVChargingStation, EVChargingStationsError, Unit> =
        chargingStationsComponent.chargingStation(chargingStationId)
}

/**
 * This constant is file-private, so only mapVisibilityUpdated in this file uses it.
 */
private const val DISTANCE_PADDING_IN_KILOMETERS_FOR_MAP_VISIBILITY_CHANGES = 0.1
