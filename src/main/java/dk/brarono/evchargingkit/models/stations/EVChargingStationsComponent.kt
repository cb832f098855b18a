/*
 * Keeps the cached picture of charging stations current and pushes it to observers. Reads come
 * from the cache and fall back to requestComponent. Live connector statuses, price edits and
 * fetched stations are merged into the cache and then sent to list observers (observers) and to
 * single-station observers (specificChargingStationObservers). Statuses for stations that are not
 * cached yet wait in unMatchedConnectorStatuses until applyUpdatedStationsLambda brings those
 * stations in. Public methods create a promise and hand the work to async, where the companion
 * lambdas block on waitForResult; lookups by id and both observe calls report featureDisabled
 * unless the feature flag resolves to true.
 */
package dk.brarono.evchargingkit.models.stations

import dk.brarono.evchargingkit.entities.EVCharger
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatus
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.EVPrice
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsRequestError
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusError
import dk.brarono.evchargingkit.models.feature_flag.EVChargingFeatureFlagComponentProtocol
import dk.brarono.evchargingkit.models.stations.cache.EVChargingStationsCacheProtocol
import logging.Logger
import app.util.date.ObserverKey
import java.util.WeakHashMap

/**
 * Returns copies of these chargers with connector statuses overwritten from connectorStatuses,
 * matched by chargerId and then by connectorId; the first matching status wins, and connectors
 * with no match keep their status. Example: charger A with connectors 1 and 2, given statuses
 * [(A,1,s1),(B,1,s2)], comes back with connector 1 set to s1 and connector 2 unchanged, and the B
 * status is ignored.
 */
internal fun List<EVCharger>.apply(connectorStatuses: List<EVConnectorStatus>): List<EVCharger> {
    return map {
        val chargerStatuses = connectorStatuses.filter { status -> status.chargerId == it.id }
        val updatedConnectors: List<EVConnector> = it.connectors.map { con ->
            chargerStatuses.firstOrNull { con.id == it.connectorId }?.let {
                con.copy(
                    status = it.status
                )
            } ?: con
        }
        it.copy(
            connectors = updatedConnectors
        )
    }
}

class EVChargingStationsComponent(private val featureFlagComponent: EVChargingFeatureFlagComponentProtocol, private val requestComponent: EVChargingStationsRequestProtocol, private val cache: EVChargingStationsCacheProtocol) : Component(), EVChargingStationsComponentProtocol {

    /**
     * List observers keyed by ObserverKey; because this is a WeakHashMap, an entry can vanish once
     * its key is no longer strongly referenced elsewhere.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Unit, Exception, Result<List<EVChargingStation>, EVChargingStationsError>>>()
    /**
     * Each key maps to the station id it watches and to the promise that is notified whenever that
     * station is in a notified list.
     */
    private val specificChargingStationObservers = WeakHashMap<ObserverKey, Pair<EVIdentifier, Promise<Unit, Exception, Result<EVChargingStation, EVChargingStationsError>>>>()

    //used to store 'unmatched' statuses for stations that are not loaded yet
    private val unMatchedConnectorStatuses = HashMap<EVIdentifier, List<EVConnectorStatus>>()

    /**
     * Fetches one station synchronously from requestComponent. On success the station is queued
     * through updatedStations, which merges it into the cache with cached and unmatched statuses
     * and notifies every observer, and then l receives the fetched value. When the fetched station
     * equals station, or the result type is null, l is never called; chargingStationByIdLambda
     * calls this only with null.
     */
    private fun fetchChargingStation(station: EVChargingStation?, identifier: EVIdentifier,
                                     l: (Result<EVChargingStation, EVChargingStationsError>) -> Unit) {
        Logger.debug("Fetching charging station with id $identifier")
        val result = requestComponent.chargingStation(identifier).waitForResult()
        when (result.resultType) {
            Result.ResultType.SUCCESS -> {
                //if the value is the same as cache, no need to do anything
                if (result.value == station) return
                updatedStations(listOf(result.value))
                l(Result.success(result.value))
            }
            Result.ResultType.ERROR -> {
                // The cast assumes the request layer failed with an
                // EVChargingStationsRequestError, which is then wrapped as apiError.
                l(Result.error(EVChargingStationsError.apiError(result.error as EVChargingStationsRequestError)))
            }
            null -> {
            }
            else -> {}
        }
    }

    /**
     * all statuses that are applied here will be also removed from the unmatched statuses
     */
    private fun applyStatuses(chargingStations: List<EVChargingStation>,
                              unMatchedStatuses: Map<EVIdentifier, List<EVConnectorStatus>>): List<EVChargingStation> {
        // These are the stations that have an entry in unMatchedStatuses. Their ids are later
        // removed from the unMatchedConnectorStatuses field, whichever map was passed in, so
        // applying fresh matched statuses to a station also drops any statuses saved earlier for
        // it.
        val removeStations = chargingStations.filter { unMatchedStatuses.containsKey(it.id) }
        return chargingStations.map { station ->
            val chargers = station.chargers
            val stationUnMatchedStatuses = unMatchedStatuses[station.id]
            // Stations with no entry are returned as they are, and the order of chargingStations
            // is kept.
            stationUnMatchedStatuses?.let { station.copy(chargers = chargers.apply(it)) } ?: station
        }.also {
            //removing all statuses we applied
            removeStations.forEach { unMatchedConnectorStatuses.remove(it.id) }
        }
    }

    override fun chargingStation(chargingStationId: EVIdentifier) = Promise<EVChargingStation, EVChargingStationsError, Unit>().also {
        async { chargingStationByIdLambda(this, it, chargingStationId) }
    }

    /**
     * Returns whatever the cache holds, with no feature-flag check.
     */
    override fun chargingStations() = Promise<List<EVChargingStation>, Exception, Unit>().also {
        async { returnCachedStationsLambda(it, this) }
    }

    /**
     * Only invalidatedCache changes any state; see handleConnectorErrorLambda.
     */
    override fun error(error: EVConnectorStatusError) {
        async { handleConnectorErrorLambda(error, this) }
    }

    override fun observeChargingStations(observerKey: ObserverKey) = Promise<Unit, Exception, Result<List<EVChargingStation>, EVChargingStationsError>>().also {
        async { registerStationObserverLambda(this, observerKey, it) }
    }

    /**
     * Only specificChargingStationObservers is touched here.
     */
    override fun stopObservingChargingStation(observerKey: ObserverKey) {
        Logger.log("[EVPriceError] removeObserver: " + observerKey)
        async { removeStationObserverLambda(this, observerKey) }
    }

    /**
     * The returned promise is settled with Unit by applyPriceUpdateLambda, including when the
     * station cannot be found.
     */
    override fun updatePrice(chargingStationId: EVIdentifier, chargerId: EVIdentifier, connector: EVConnector,
                             evPrice: EVPrice) = StationsPromiseFactory.createLoggedPromise<Unit, Exception, Unit>("[EVPriceError]")
            .also {
                async { applyPriceUpdateLambda(this, chargingStationId, it, connector, chargerId, evPrice) }
            }

    /**
     * should potentially save the statuses for updating once the corresponding stations have been loaded
     */
    override fun updated(connectorStatuses: List<EVConnectorStatus>) {
        // Statuses whose station is already cached are applied now, and the rest are kept in
        // unMatchedConnectorStatuses.
        async { updateConnectorStatusesLambda(connectorStatuses, this) }
    }

    /**
     * fetchChargingStation and applyPriceUpdateLambda also call this, so fetched and re-priced
     * stations take the same merge path as stations pushed in from outside.
     */
    override fun updatedStations(chargingStations: List<EVChargingStation>) {
        async { applyUpdatedStationsLambda(chargingStations, this) }
    }

    /**
     * Registers observerKey for one station, notifies at once from the cache when the station is
     * there, and fetches it when it is missing or forceFetch is set. A successful fetch reaches
     * this promise only through updatedStations and notifySpecificChargingStationObservers, so the
     * callback below forwards only errors; a fetch that equals the cached value triggers no
     * further notification.
     */
    override fun chargingStation(chargingStationId: EVIdentifier, observerKey: ObserverKey, forceFetch: Boolean) = Promise<Unit, Exception, Result<EVChargingStation, EVChargingStationsError>>().also {
        async {
            val value = featureFlagComponent.isFeatureEnabled().waitForResult().value
            Logger.log("[EVFeatureFlag] $value")
            if (value != true) {
                it.notify(Result.error(EVChargingStationsError.featureDisabled))
            } else {
                // Registration happens before the fetch, so the notification that a successful
                // fetch triggers already finds this observer. Registering again with the same key
                // replaces the station being watched.
                specificChargingStationObservers[observerKey] = Pair(chargingStationId, it)
                val station = cache.readCache().firstOrNull { station -> station.id == chargingStationId }
                station?.let { l -> Logger.debug("[EVMarker] [Selection] Notifying from cache"); it.notify(Result.success(l)) }
                if (station == null || forceFetch) {
                    fetchChargingStation(station, chargingStationId) { res ->
                        if (res.resultType == Result.ResultType.ERROR) it.notify(Result.error(res.error))
                    }
                }
            }
        }
    }

    override fun chargingStations(chargingStationIds: List<EVIdentifier>) = Promise<List<EVChargingStation>, EVChargingStationsError, Unit>()
            .also {
                async { chargingStationsByIdsLambda(this, it, chargingStationIds) }
            }

    /**
     * okStationId is first mapped to an EVIdentifier through the cache.
     */
    override fun chargingStation(okStationId: Int) = Promise<EVChargingStation, EVChargingStationsError, Unit>().also {
        async { chargingStationByOkIdLambda(this, it, okStationId) }
    }

    /**
     * Sends a partial list. List observers get exactly these stations, and single-station
     * observers are notified only when their station is among them.
     */
    private fun notifyObservers(list: List<EVChargingStation>) {
        observers.values.forEach {
            it.notify(Result.success(list))
        }
        notifySpecificChargingStationObservers(list)
    }

    /**
     * Sends the whole cache as read at this moment; it is used after writes that may touch any
     * station.
     */
    private fun notifyObservers() {
        val list = cache.readCache()
        observers.keys.forEach {
            observers[it]?.notify(Result.success(list))
        }
        notifySpecificChargingStationObservers(list)
    }

    private fun notifySpecificChargingStationObservers(list: List<EVChargingStation>) {
        Logger.log("[StatusUpdate] observers ${specificChargingStationObservers.keys}")
        Logger.log("[StatusUpdate] stations ${list.size}")
        // A single-station observer whose station is not in list receives nothing.
        if (specificChargingStationObservers.isEmpty()) return
        specificChargingStationObservers.keys.forEach { observer ->
            val identifier = specificChargingStationObservers[observer]?.first ?: return@forEach
            val promise = specificChargingStationObservers[observer]?.second ?: return@forEach
            list.firstOrNull { s -> s.id == identifier }?.let {
                Logger.log("[StatusUpdate] [EVChargingStationsComponent] [notifySpecificChargingStationObservers] notifying about changes to charging station $observer, $identifier")
                promise.notify(Result.success(it))
            }
        }
    }

    /**
     * Groups the statuses by locationId and replaces, rather than merges, any list already saved
     * for that station, so only the latest unmatched batch per station is kept. Example: a saved
     * {S2: [x]} plus new statuses [y, z] for S2 leaves {S2: [y, z]}. Empty input changes nothing.
     */
    private fun saveUnmatchedStatuses(list: List<EVConnectorStatus>) {
        //saving statuses
        Logger.log("[EVStatus] Saving ${list.size} that havent been matched to a station.")
        list.groupBy { it.locationId }
                .forEach { (stationId, statuses) ->
                    unMatchedConnectorStatuses[stationId] = statuses
                }
    }

    companion object {
        /**
         * Settles promise with featureDisabled unless the flag is true. Otherwise it uses the
         * cached station when there is one, or else the fetch result. A fetch whose result type is
         * null leaves the promise unsettled.
         */
        private fun chargingStationByIdLambda(component: EVChargingStationsComponent, promise: Promise<EVChargingStation, EVChargingStationsError, Unit>,
                                              chargingStationId: EVIdentifier) {
            // A failed or null flag result counts as disabled, since only true passes.
            val value = component.featureFlagComponent.isFeatureEnabled().waitForResult().value
            Logger.log("[EVFeatureFlag] $value")
            if (value != true) {
                promise.returnError(EVChargingStationsError.featureDisabled)
                return
            }
            val station = component.cache.readCache().firstOrNull { it.id == chargingStationId }
            when {
                station == null -> {
                    component.fetchChargingStation(null, chargingStationId) { res ->
                        when (res.resultType) {
                            Result.ResultType.SUCCESS -> promise.returnValue(res.value)
                            Result.ResultType.ERROR -> promise.returnError(res.error)
                            null -> {
                                //nothing to do here
                            }
                            else -> {}
                        }
                    }
                }
                else -> promise.returnValue(station)
            }
        }

        /**
         * Maps okStationId to an EVIdentifier and settles with generic when there is none.
         * Otherwise it runs chargingStation(EVIdentifier) and waits for it, so the flag is checked
         * twice and the cache-then-fetch rules of that lookup apply.
         */
        private fun chargingStationByOkIdLambda(component: EVChargingStationsComponent, promise: Promise<EVChargingStation, EVChargingStationsError, Unit>,
                                                okStationId: Int) {
            if (component.featureFlagComponent.isFeatureEnabled().waitForResult().value != true) {
                promise.returnError(EVChargingStationsError.featureDisabled)
                return
            }
            val evIdentifier = component.cache.evIdentifier(okStationId)
            when {
                evIdentifier == null -> promise.returnError(EVChargingStationsError.generic)
                else -> promise.returnResult(component.chargingStation(evIdentifier).waitForResult())
            }
        }

        private fun returnCachedStationsLambda(promise: Promise<List<EVChargingStation>, Exception, Unit>,
                                               component: EVChargingStationsComponent) {
            promise.returnValue(component.cache.readCache())
        }

        /**
         * Looks up each id in turn through chargingStation and waits for each result. Ids that
         * fail are dropped without an error, so the list can be shorter than chargingStationIds
         * but keeps its order. Example: ids [A, B, C] where B fails give [A, C]. An empty id list
         * returns an empty list once the flag passes.
         */
        private fun chargingStationsByIdsLambda(component: EVChargingStationsComponent,
                                                promise: Promise<List<EVChargingStation>, EVChargingStationsError, Unit>,
                                                chargingStationIds: List<EVIdentifier>) {
            if (component.featureFlagComponent.isFeatureEnabled().waitForResult().value != true) {
                promise.returnError(EVChargingStationsError.featureDisabled)
                return
            }
            val list = mutableListOf<EVChargingStation>()
            chargingStationIds.forEach {
                val station = component.chargingStation(it).waitForResult()?.value
                station?.let { chargingStation -> list.add(chargingStation) }
            }
            promise.returnValue(list)
        }

        /**
         * Splits incoming statuses by whether their locationId names a cached station. Example:
         * the cache holds S1 and statuses arrive for S1 and S2. The S2 statuses are saved as
         * unmatched, the S1 statuses are applied, the cache is rewritten, and only S1 is sent to
         * observers.
         */
        private fun updateConnectorStatusesLambda(connectorStatuses: List<EVConnectorStatus>,
                                                  component: EVChargingStationsComponent) {
            Logger.log("[EVStatus] [EVMarker] ${connectorStatuses.size}")
            //get charging stations from cache
            val list = component.cache.readCache()
            val (withMatchInCache, withoutMatchInCache) = connectorStatuses.partition { s ->
                list.any { l -> l.id == s.locationId }
            }
            //saving statuses that havent been matched to a station yet
            component.saveUnmatchedStatuses(withoutMatchInCache)
            // When nothing matched, the cache and observers are left untouched.
            if (withMatchInCache.isEmpty()) {
                return
            }
            //applying statuses to stations and saving to cache
            val applyingStatuses = withMatchInCache.groupBy { it.locationId }
            // applyStatuses receives every cached station but changes only those with an entry in
            // applyingStatuses; it also clears the unmatched entries for those stations.
            val statusesAppliedToStations = component.applyStatuses(list, applyingStatuses)
            Logger.log("update cache")
            component.cache.addOrUpdateCache(statusesAppliedToStations)
            //sending updated stations to all observers
            val affectedStations = ArrayList<EVChargingStation>()
            // Only stations that received a status are passed on, so observers get a partial list
            // rather than the whole cache.
            statusesAppliedToStations.forEach {
                if (connectorStatuses.any { s -> s.locationId == it.id }) {
                    affectedStations.add(it)
                }
            }
            if (affectedStations.isEmpty()) {
                return
            }
            component.notifyObservers(affectedStations)
        }

        /**
         * For invalidatedCache, every connector status is reset to unknown on stations that no
         * single-station observer is watching, and watched stations are left as they are. All
         * saved unmatched statuses are then dropped, the result is written back, and all observers
         * get the full cache. Other errors change nothing.
         */
        private fun handleConnectorErrorLambda(error: EVConnectorStatusError, component: EVChargingStationsComponent) {
            if (error == EVConnectorStatusError.invalidatedCache) {
                Logger.debug("[EVStatus] clearing cache")
                val cachedStations = component.cache.readCache()
                // With an empty cache this returns before unMatchedConnectorStatuses is cleared,
                // so the saved statuses survive.
                if (cachedStations.isEmpty()) return
                // These are the station ids currently watched; several keys can watch the same id.
                val currentChargingStation = component.specificChargingStationObservers.values.map { p -> p.first }
                Logger.debug("[EVStatus] $currentChargingStation")
                //stations without a specific observer get their connector statuses reset to unknown
                val modifiedStations = cachedStations.map {
                    if (!currentChargingStation.any { c -> c == it.id })
                        it.copy(chargers = it.chargers.map { ch ->
                            ch.copy(connectors = ch.connectors.map { co -> co.copy(status = EVChargingStatus.ConnectorStatus.unknown) })
                        })
                    else it
                }
                //removing all unmatched statuses
                component.unMatchedConnectorStatuses.clear()
                component.cache.addOrUpdateCache(modifiedStations)
                component.notifyObservers()
            } else if (error == EVConnectorStatusError.lostConnection) {
            }
        }

        /**
         * Merges incoming stations into the cache without losing live statuses. The statuses of
         * cached connectors are laid over the incoming stations, then saved unmatched statuses for
         * those stations are applied and discarded. The cache is written and every observer gets
         * the full cache. Example: cached S1 has connector 1 with status s and incoming S1' has
         * connector 1 with status t, so S1' is stored with status s.
         */
        private fun applyUpdatedStationsLambda(chargingStations: List<EVChargingStation>, component: EVChargingStationsComponent) {
            Logger.debug("[EVStatus] [EVMarker] ${chargingStations.size}")
            //get charging stations from cache
            val cache = component.cache.readCache()
            //get statuses from stations
            val statuses = cache.flatMap { station ->
                station.chargers.flatMap {
                    // Rebuilds a status record for every cached connector so that the apply
                    // extension can match them against the incoming chargers.
                    it.connectors.map { con -> EVConnectorStatus(con.id, it.id, station.id, con.status) }
                }
            }
            //apply the cached statuses to the updated stations
            val modified = chargingStations.map { station ->
                val chargers = station.chargers
                // This is filtered per station because the apply extension matches only by charger
                // id and connector id, not by station.
                val connectorStatuses = statuses.filter { s -> s.locationId == station.id }
                station.copy(chargers = chargers.apply(connectorStatuses))
            }
            // Unmatched statuses are applied last, so they win over cached ones.
            val updated = component.applyStatuses(modified, component.unMatchedConnectorStatuses)
            component.cache.addOrUpdateCache(updated)
            component.notifyObservers()
        }

        /**
         * Loads the station through chargingStation (cache first, then fetch) and writes evPrice
         * either onto one connector or onto the station. When the station cannot be loaded, the
         * promise still resolves with Unit and nothing changes.
         */
        private fun applyPriceUpdateLambda(component: EVChargingStationsComponent, chargingStationId: EVIdentifier, promise: Promise<Unit, Exception, Unit>,
                                           connector: EVConnector, chargerId: EVIdentifier, evPrice: EVPrice) {
            val station = component.chargingStation(chargingStationId).waitForResult().value
            if (station == null) {
                promise.returnValue(Unit)
                return
            }
            val updatedStation =
                    when {
                        // The branch follows the price already on the passed connector, not
                        // evPrice. Example: connector 3 on charger A with a non-null price gets
                        // evPrice, while a null price there leaves the connector alone and
                        // replaces the station price.
                        connector.price != null -> {//update price of connector
                            val chargers = station.chargers.map {
                                if (it.id != chargerId) it
                                else it.copy(connectors = it.connectors.map { con ->
                                    when (con.id) {
                                        connector.id -> con.copy(price = evPrice)
                                        else -> con
                                    }
                                })
                            }
                            Logger.log("Updated price for connector ${connector.id} on charger $chargerId at station ${station.name}. New price = $evPrice")
                            station.copy(chargers = chargers)
                        }
                        else -> { //update price of station
                            Logger.log("Updated price for station ${station.name}. New price = $evPrice")
                            station.copy(price = evPrice)
                        }
                    }
            // Going through updatedStations keeps cached and unmatched statuses and notifies all
            // observers.
            component.updatedStations(listOf(updatedStation))
            promise.returnValue(Unit)
        }

        /**
         * The observer is registered before the flag check, so an observer told featureDisabled
         * stays in observers and still receives later notifications. When the flag is enabled, the
         * current cache is sent at once unless it is empty, in which case nothing is sent until
         * the next update.
         */
        private fun registerStationObserverLambda(component: EVChargingStationsComponent, observerKey: ObserverKey,
                                                  promise: Promise<Unit, Exception, Result<List<EVChargingStation>, EVChargingStationsError>>) {
            component.observers[observerKey] = promise
            val result = component.featureFlagComponent.isFeatureEnabled().waitForResult()
            if (result.value == null || result.value == false) {
                promise.notify(Result.error(EVChargingStationsError.featureDisabled))
            } else {
                val chargingStations = component.cache.readCache()
                if (chargingStations.isNotEmpty())
                    promise.notify(Result.success(chargingStations))
            }
        }

        private fun removeStationObserverLambda(component: EVChargingStationsComponent, observerKey: ObserverKey) {
            component.specificChargingStationObservers.remove(observerKey)
        }
    }
}
