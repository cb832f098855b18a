package dk.brarono.okstationskit.models.stations.mega_stations

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.errors.OKStationsError
import dk.brarono.okstationskit.errors.OKStationsLookupError
import dk.brarono.okstationskit.extensions.mergedToMegaStations
import dk.brarono.okstationskit.models.api.OKStationsRequestError
import dk.brarono.okstationskit.models.stations.StationsComponentProtocol
import logging.Logger2
import params.newCheckedPromise
import promises.newPromise

/**
 * Keeps mega stations merged from `stationsComponent` in `cache` and pushes them to observers
 * keyed by `ObserverKey`. An empty cache means nothing is loaded.
 */
class MegaStationsComponent(
    private val stationsComponent: StationsComponentProtocol,
    private val recalculationTrigger: MegaStationsRecalculationTrigger
): Component() {

    /**
     * Set only by the forced refresh in `refreshStations` when the cache was empty, and cleared by
     * any successful refresh. `stations()` reads it to turn an empty cache into a defined error.
     */
    private var currentAPIError : OKStationsRequestError? = null
    sealed class StationsState {
        object cacheEmpty : StationsState()
        object apiError : StationsState()
        data class hasContent(val stations: List<Station>)
    }

    private var cache: List<StationProtocol> = emptyList()

    private val observers = HashMap<ObserverKey, Promise<Unit, Exception, Result<List<StationProtocol>, OKStationsError>>>()

    init {
        async {
            // The trigger is subscribed before the first cache load, and its handler runs on
            // `executor`.
            recalculationTrigger.observeRecalculationTriggerFire().onNotification(executor) { handleRecalculationTriggerFire() }
            val cachedStations = stationsComponent.cachedStations().waitForResult().value
            // With no cached stations the cache stays empty, and observers get nothing until a
            // refresh or resolve.
            if (cachedStations == null) {
                Logger2.error("station cache is empty")
            } else {
                initializeMegaStationsCache(cachedStations)
            }
        }
    }

    private fun handleRecalculationTriggerFire() {
        // A filled cache is kept as is. Recomputing and notifying happen only while it is empty.
        if (cache.isEmpty()) {
            val result: Result<List<StationProtocol>, OKStationsError> = Result.success(recalculateMegaStationsFromCache())
            notifyObservers(result)
        }
    }

    /// Sets the cache to the stations merged into mega stations and calls `notifyObservers`
    private fun initializeMegaStationsCache(stations: List<Station>) {
        val megaStationsFromCache = stations.mergedToMegaStations()
        cache = megaStationsFromCache
        Logger2.info("[SUCCESS]")
        val result: Result<List<StationProtocol>, OKStationsError> = Result.success(megaStationsFromCache)
        notifyObservers(result)
    }

    /// This function sets the newly supplied result to all observers via `Promise.notify()`
    private fun notifyObservers(result: Result<List<StationProtocol>, OKStationsError>) {
        observers.values.forEach {
            it.notify(result)
        }
    }

    /// This function returns the new mega stations.
    private fun recalculateMegaStationsFromCache(): List<StationProtocol> {
        // A missing dependency cache counts as no stations, so both the result and `cache` may be
        // empty.
        val cachedStations = stationsComponent.cachedStations().waitForResult().value ?: listOf()
        val megaStationsFromCache = cachedStations.mergedToMegaStations()
        cache = megaStationsFromCache
        return cache
    }

    /// Invalidate the component state. Clearing the internal caches. And the cache of its dependencies.
    fun invalidate(): Promise<Unit, Exception, Unit> {
        val promise = newPromise<Unit, Exception, Unit>("Invalidating")
        async {
            // Only this component's cache is cleared here. `currentAPIError` is kept and observers
            // are not notified. The promise completes after the dependency has finished
            // invalidating.
            cache = emptyList()
            stationsComponent.invalidate().waitForResult()
            promise.returnValue(Unit)
        }
        return promise
    }

    /// Register a continuous observer of the stations. Such a promise will get notified with new stations whenever the cache is set.
    ///
    /// You unregister this observer by calling `stopObservingStations(observerKey)` with the same `ObserverKey` object donated to this function.
    ///
    /// - Parameter observerKey: The `ObserverKey` with which to register a new observer.
    /// - Returns: A `Promise` with `Result<T, E>` values that never completes. That is: it will get notified of new values as they come in until `stopObservingStations(observerKey)` is called.
    fun observeStations(observerKey: ObserverKey): Promise<Unit, Exception, Result<List<StationProtocol>, OKStationsError>> {
        val promise = newCheckedPromise<Unit, Exception, Result<List<StationProtocol>, OKStationsError>>(observerKey, "observerKey")
        async {
            // Registering again with the same key replaces the earlier promise.
            observers[observerKey] = promise
            try {
                if (cache.isEmpty()) throw Exception()
                // Every registered observer gets the current cache, not only the new one. When the
                // cache is empty nothing is sent.
                notifyObservers(Result.success(cache))
            } catch (error: Exception) {
                Logger2.error("[ERROR] station cache is empty")
            }
        }
        return promise
    }

    /// Refreshes the stations through the stations component.
    ///
    /// When you receive stations from this function, they will also be used to re-trigger new values for any continuous observers you have registered.
    fun refreshStations() {
        async {
            try {
                if (cache.isEmpty()) throw Exception()
                // With a cache present, the refresh does not block. On success the cache is
                // replaced and observers are notified. `notModified` and other errors keep the old
                // cache and leave `currentAPIError` unchanged.
                stationsComponent.refreshStations()
                    .onValue({
                        currentAPIError = null
                        initializeMegaStationsCache(it)
                    }, executor)
                    .onError({
                        if (it == OKStationsRequestError.notModified) {
                            Logger2.info("[SUCCESS] stations not modified")
                        } else {
                            Logger2.error("[ERROR] $it")
                        }
                    }, executor)
            } catch (error: Exception) {
                // Cache is empty. Therefore, force stations refresh
                Logger2.error("cache empty")
                // With an empty cache, the dependency is invalidated first and then refreshed, and
                // both steps are awaited.
                stationsComponent.invalidate().waitForResult()
                val refreshStationsResult = stationsComponent.refreshStations().waitForResult()
                when (refreshStationsResult.resultType) {
                    Result.ResultType.SUCCESS -> {
                        Logger2.info("[SUCCESS]")
                        currentAPIError = null
                        initializeMegaStationsCache(refreshStationsResult.value)
                    }
                    Result.ResultType.ERROR -> {
                        Logger2.error("[ERROR] ${refreshStationsResult.error}")
                        // Kept so that a later `stations()` call with an empty cache returns it as
                        // `definedAPIError`.
                        currentAPIError = refreshStationsResult.error
                    }
                    else -> {}
                }
            }
        }
    }

    /// This function will load the resolved stations into the cache.
    fun resolveStations() {
        async {
            val resolvedStations = stationsComponent.resolvedStations()
            Logger2.info("[EVxStation] ${resolvedStations.firstOrNull()?.facilities}")
            // Replaces the cache and notifies observers. `currentAPIError` is not touched.
            initializeMegaStationsCache(resolvedStations)
        }
    }

    /// This function will get you a single station from the cache.
    /// Should the cache be empty or hold no station with the id, the promise will resolve for a `stationNotFound` error.
    /// In this case, you should go and fetch new stations using the `refreshStations` function.
    fun station(id: Int): Promise<StationProtocol, OKStationsLookupError, Unit> {
        val promise = Promise<StationProtocol, OKStationsLookupError, Unit>()
        async {
            try {
                if (cache.isEmpty()) throw Exception()
                // `first` throws when no station has the id. Both that case and an empty cache end
                // in `stationNotFound`.
                promise.returnValue(cache.first { it.id == id })
            } catch (error: Exception) {
                promise.returnError(OKStationsLookupError.stationNotFound)
            }
        }
        return promise
    }

    /// Returns the current cached stations within a promise.
    ///
    /// Should the cache be empty after an API error, the promise will resolve in an `OKStationsError.definedAPIError` failure.
    /// In this case, you should go and fetch new stations using the `refreshStations` function.
    fun stations(): Promise<List<StationProtocol>, OKStationsError, Unit> {
        val promise = Promise<List<StationProtocol>, OKStationsError, Unit>()
        async {
            try {
                if (cache.isEmpty()) throw Exception()
                promise.returnValue(cache)
            } catch (error: Exception) {
                // Copied into a local so the smart cast to non-null holds for the check below.
                val currentAPIError = currentAPIError
                if (currentAPIError == null) {
                    Logger2.error("[ERROR] returning undefined error as cache is empty and currentAPIError is null")
                    // With no recorded error, the stations are rebuilt from the dependency cache
                    // and returned as a value, which may be an empty list.
                    promise.returnValue(recalculateMegaStationsFromCache())
                } else {
                    Logger2.error("[ERROR] $currentAPIError")
                    promise.returnError(OKStationsError.definedAPIError(currentAPIError))
                }
            }
        }
        return promise
    }

    /// Remove a continuous observer from the component. See `observeStations(observerKey)` for details on how this ObserverKey-Promise pair works.
    ///
    /// - Parameter observerKey: The ObserverKey for which to stop observing.
    fun stopObservingStations(observerKey: ObserverKey) {
        async {
            observers.remove(observerKey)
        }
    }
}
