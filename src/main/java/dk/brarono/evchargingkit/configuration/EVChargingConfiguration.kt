/*
 * Builds the EV charging feature into one EVChargingComponent from request objects, backends,
 * cache-key providers and a feature flag component that the caller supplies.
 * createEVChargingComponent is the only public function. It calls the private create helpers in
 * dependency order: the stations cache comes first, then the stations component, and both are
 * reused as collaborators elsewhere. The stations cache also serves as the locations cache-sync
 * component. The stations component also serves as the connector-status subscriber and the map
 * data subscriber. Building the sessions and connector status components stores their backends in
 * this object's two public fields, which act as process-wide shared state.
 */
package dk.brarono.evchargingkit.configuration

import app.cache.PersistentCache
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.models.EVChargingComponent
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusBackend
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusComponent
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusComponentProtocol
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusSubscriber
import dk.brarono.evchargingkit.models.ev_at_okstations.BralaLinAtOkStationComponentProtocol
import dk.brarono.evchargingkit.models.feature_flag.EVChargingFeatureFlagComponentProtocol
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsCacheKeyProtocol
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsCacheSyncProtocol
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsComponent
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsComponentProtocol
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsRequestProtocol
import dk.brarono.evchargingkit.models.locations.filter.EVChargingLocationsFilterComponent
import dk.brarono.evchargingkit.models.map.EVChargingMapComponent
import dk.brarono.evchargingkit.models.map.EVChargingMapComponentProtocol
import dk.brarono.evchargingkit.models.map.EVChargingStationsDataSubscriber
import dk.brarono.evchargingkit.models.map.EVChargingStatusWatcherProtocol
import dk.brarono.evchargingkit.models.sessions.EVChargingActivityLedgerSubscriberProtocol
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionsComponent
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionsComponentProtocol
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusBackend
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookupComponent
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookupRequestComponentProtocol
import dk.brarono.evchargingkit.models.stations.EVChargingStationsComponent
import dk.brarono.evchargingkit.models.stations.EVChargingStationsComponentProtocol
import dk.brarono.evchargingkit.models.stations.EVChargingStationsRequestProtocol
import dk.brarono.evchargingkit.models.stations.cache.EVChargingStationsCache
import dk.brarono.evchargingkit.models.stations.cache.EVChargingStationsCacheKeyProtocol
import dk.brarono.evchargingkit.models.stations.cache.EVChargingStationsCacheProtocol
import dk.brarono.utilitieskit.MapCache
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import servertime.DateProvider

/**
 * As a Kotlin object it has a single instance, so every component graph built through it writes
 * into the same two backend fields.
 */
object EVChargingConfiguration {
    /**
     * Stays null until createEVChargingComponent has built a connector status component. Each
     * later call replaces it with that call's backend, so it refers to the backend of the most
     * recently assembled graph, and readers must handle null.
     */
    var evConnectorStatusBackend: EVConnectorStatusBackend? = null

    /**
     * Follows the same rule as evConnectorStatusBackend, but it is set while the sessions
     * component is built, which happens before connector status in createEVChargingComponent.
     */
    var evSessionStatusBackend: EVSessionStatusBackend? = null

    /**
     * Gives the locations component two persistent caches. One uses the fixed key
     * EVChargingLocationsComponent.etagKey and holds a String. The other uses the caller's
     * locations cache key and holds a MapCache of locations. createEVChargingComponent passes
     * arguments to this helper by position, so the parameter order here must match that call.
     */
    private fun createEVChargingLocationsComponent(
        chargingFeatureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        chargingLocationsRequestComponent: EVChargingLocationsRequestProtocol,
        chargingLocationsCacheKey: EVChargingLocationsCacheKeyProtocol,
        chargingLocationsCacheSyncComponent: EVChargingLocationsCacheSyncProtocol,
    ): EVChargingLocationsComponentProtocol {
        // The etag cache key does not come from the caller's key provider, so every graph built
        // here uses the same etag key, while the location data key comes from
        // chargingLocationsCacheKey.evChargingLocationsCacheKey().
        return EVChargingLocationsComponent(
            featureFlagComponent = chargingFeatureFlagComponent,
            requestComponent = chargingLocationsRequestComponent,
            etagCache = PersistentCache<String>(
                EVChargingLocationsComponent.etagKey,
                false,
                String.serializer(),
            ),
            cache = PersistentCache<MapCache<EVChargingLocation>>(
                chargingLocationsCacheKey.evChargingLocationsCacheKey(),
                false,
                MapCache.serializer(EVChargingLocation.serializer()),
            ),
            chargingLocationsCacheSyncComponent = chargingLocationsCacheSyncComponent,
        )
    }

    /**
     * Returns the filter under the plain locations protocol type. This lets
     * createEVChargingComponent hand the filter to EVChargingComponent in place of the unfiltered
     * locations component, with the filter given both the locations and the stations component.
     */
    private fun createEVChargingLocationsFilterComponent(
        chargingLocationsComponent: EVChargingLocationsComponentProtocol,
        chargingStationsComponent: EVChargingStationsComponentProtocol,
    ): EVChargingLocationsComponentProtocol {
        return EVChargingLocationsFilterComponent(
            chargingLocationsComponent = chargingLocationsComponent,
            chargingStationsComponent = chargingStationsComponent,
        )
    }

    /**
     * The map component receives the same stations request object as the stations component. It
     * also gets the connector status component as its status watcher and the stations component as
     * its data subscriber.
     */
    private fun createEVChargingMapComponent(
        chargingFeatureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        chargingStationsRequestComponent: EVChargingStationsRequestProtocol,
        chargingStatusWatcher: EVChargingStatusWatcherProtocol,
        chargingStationsDataSubscriber: EVChargingStationsDataSubscriber,
    ): EVChargingMapComponentProtocol {
        return EVChargingMapComponent(
            featureFlagComponent = chargingFeatureFlagComponent,
            requestComponent = chargingStationsRequestComponent,
            statusWatcher = chargingStatusWatcher,
            dataSubscriber = chargingStationsDataSubscriber,
        )
    }

    /**
     * The backend field is assigned before the sessions component is constructed, so the field is
     * already set even if that constructor throws.
     */
    private fun createEVChargingSessionsComponent(
        featureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        chargingSessionStatusBackend: EVSessionStatusBackend,
        activityLedgerSubscriber: EVChargingActivityLedgerSubscriberProtocol,
        serviceTimeComponent: DateProvider,
    ): EVChargingSessionsComponentProtocol {
        // Keep a reference to the backend so it is reachable through evSessionStatusBackend
        evSessionStatusBackend = chargingSessionStatusBackend

        // Unlike the stations and locations caches, the session cache uses the fixed string
        // literal below instead of a key from a caller's provider, so every graph assembled here
        // uses the same session key.
        return EVChargingSessionsComponent(
            backend = chargingSessionStatusBackend,
            featureFlagComponent = featureFlagComponent,
            cache = PersistentCache<EVChargingSession>(
                "evcharging.sessions.cache",
                true,
                EVChargingSession.serializer(),
            ),
            serviceTimeComponent = serviceTimeComponent,
            activityLedgerSubscriber = activityLedgerSubscriber,
        )
    }

    /**
     * Needs only the id lookup request object, does not take the feature flag component, and
     * returns the concrete type instead of a protocol.
     */
    private fun createEVChargingStationIdLookupComponent(
        idLookupRequestComponent: EVChargingStationIdLookupRequestComponentProtocol,
    ): EVChargingStationIdLookupComponent {
        return EVChargingStationIdLookupComponent(
            evChargingStationIdLookupRequest = idLookupRequestComponent,
        )
    }

    /**
     * Pairs a PersistentCache holding a list of EVChargingStation, keyed by the caller's stations
     * key provider, with evAtStationComponent. The returned protocol must be a subtype of
     * EVChargingLocationsCacheSyncProtocol, because createEVChargingComponent also passes this
     * cache to the locations component as its cache-sync collaborator.
     */
    private fun createEVChargingStationsCache(
        cacheKey: EVChargingStationsCacheKeyProtocol,
        evAtStationComponent: BralaLinAtOkStationComponentProtocol,
    ): EVChargingStationsCacheProtocol {
        return EVChargingStationsCache(
            cache = PersistentCache(
                cacheKey.evChargingStationsCacheKey(),
                true,
                ListSerializer(EVChargingStation.serializer()),
            ),
            evAtStationComponent = evAtStationComponent
        )
    }

    /**
     * Receives the same cache instance that createEVChargingComponent later passes to the
     * locations component, so stations and locations work with one cache object.
     */
    private fun createEVChargingStationsComponent(
        featureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        requestComponent: EVChargingStationsRequestProtocol,
        cache: EVChargingStationsCacheProtocol,
    ): EVChargingStationsComponentProtocol {
        return EVChargingStationsComponent(
            featureFlagComponent = featureFlagComponent,
            requestComponent = requestComponent,
            cache = cache
        )
    }

    /**
     * Like the sessions helper, stores the backend in evConnectorStatusBackend before building the
     * component. createEVChargingComponent passes the stations component as the subscriber, so
     * that component's type must implement EVConnectorStatusSubscriber.
     */
    private fun createEVConnectorStatusComponent(
        featureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        chargingStatusBackend: EVConnectorStatusBackend,
        statusSubscriber: EVConnectorStatusSubscriber,
    ): EVConnectorStatusComponentProtocol {
        // Overwrites any backend stored by an earlier build.
        evConnectorStatusBackend = chargingStatusBackend
        return EVConnectorStatusComponent(
            featureFlagComponent = featureFlagComponent,
            backend = chargingStatusBackend,
            subscriber = statusSubscriber,
        )
    }

    /**
     * The steps run in dependency order. The stations cache must exist before the stations and
     * locations components, the stations component before the filter and connector status
     * components, and connector status before the map component. The sessions and id lookup
     * components depend on nothing built here. The returned EVChargingComponent gets the filter
     * component as its locations component, not the unfiltered one. Each call creates new
     * instances and overwrites both backend fields.
     */
    fun createEVChargingComponent(
        chargingLocationsCacheKey: EVChargingLocationsCacheKeyProtocol,
        chargingStationsCacheKey: EVChargingStationsCacheKeyProtocol,
        chargingLocationsRequestComponent: EVChargingLocationsRequestProtocol,
        chargingStationsRequestComponent: EVChargingStationsRequestProtocol,
        chargingStationIdLookupRequestComponent: EVChargingStationIdLookupRequestComponentProtocol,
        connectorStatusBackend: EVConnectorStatusBackend,
        sessionStatusBackend: EVSessionStatusBackend,
        chargingFeatureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        activityLedgerSubscriber: EVChargingActivityLedgerSubscriberProtocol,
        serviceTimeComponent: DateProvider,
        evAtStationComponent: BralaLinAtOkStationComponentProtocol
    ): EVChargingComponentProtocol {
        // Create the chargingStationsCache, needed to create other components
        val chargingStationsCache = createEVChargingStationsCache(
            cacheKey = chargingStationsCacheKey ,
            evAtStationComponent = evAtStationComponent
        )

        // Create the chargingStationsComponent, needed to create other components
        val chargingStationsComponent = createEVChargingStationsComponent(
            featureFlagComponent = chargingFeatureFlagComponent,
            requestComponent = chargingStationsRequestComponent,
            cache = chargingStationsCache,
        )

        // Create the chargingStationIdLookupComponent
        val chargingStationIdLookupComponent = createEVChargingStationIdLookupComponent(
            idLookupRequestComponent = chargingStationIdLookupRequestComponent,
        )

        // Create the chargingSessionsComponent
        val chargingSessionsComponent = createEVChargingSessionsComponent(
            featureFlagComponent = chargingFeatureFlagComponent,
            chargingSessionStatusBackend = sessionStatusBackend,
            activityLedgerSubscriber = activityLedgerSubscriber,
            serviceTimeComponent = serviceTimeComponent
        )

        // Create the chargingLocationsComponent chain
        // chargingLocationsFilterComponent -> chargingLocationsComponent, chargingStationsComponent
        val chargingLocationsComponent = createEVChargingLocationsComponent(
            chargingFeatureFlagComponent,
            chargingLocationsRequestComponent,
            chargingLocationsCacheKey,
            chargingStationsCache,
        )
        // The filter reuses the stations component built above instead of a new instance, so
        // location filtering and station data come from the same object.
        val chargingLocationsFilterComponent = createEVChargingLocationsFilterComponent(
            chargingLocationsComponent = chargingLocationsComponent,
            chargingStationsComponent = chargingStationsComponent,
        )

        // Create the chargingMapComponent
        // chargingMapComponent -> connectorStatusComponent -> chargingStationsComponent
        val connectorStatusComponent = createEVConnectorStatusComponent(
            featureFlagComponent = chargingFeatureFlagComponent,
            chargingStatusBackend = connectorStatusBackend,
            statusSubscriber = chargingStationsComponent,
        )
        // Built last because it needs connectorStatusComponent as its status watcher; it shares
        // the stations request object with chargingStationsComponent.
        val chargingMapComponent = createEVChargingMapComponent(
            chargingFeatureFlagComponent = chargingFeatureFlagComponent,
            chargingStationsRequestComponent = chargingStationsRequestComponent,
            chargingStatusWatcher = connectorStatusComponent,
            chargingStationsDataSubscriber = chargingStationsComponent,
        )

        // Create and return the component
        return EVChargingComponent(
            chargingLocationsComponent = chargingLocationsFilterComponent,
            chargingStationsComponent = chargingStationsComponent,
            chargingMapComponent = chargingMapComponent,
            chargingFeatureFlagComponent = chargingFeatureFlagComponent,
            chargingStationIdLookupComponent = chargingStationIdLookupComponent,
            chargingSessionsComponent = chargingSessionsComponent,
        )
    }
}
