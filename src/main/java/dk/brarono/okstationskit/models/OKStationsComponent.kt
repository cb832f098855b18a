/*
 * Serves station data to callers by wrapping a MegaStationsComponent built for the current allowed
 * station types. Each public call hands its work to async and returns at once. The private handler
 * then blocks on the mega component with waitForResult and settles or notifies a promise. One
 * observerKey subscribes to both the mega component's station stream and the EV provider's stream.
 * Station updates fan out to every registered observer promise, and EV changes trigger
 * resolveStations. Changing the allowed types replaces the mega component, so handlers must read
 * megaStationsComponent when they run, not capture it earlier.
 */
package dk.brarono.okstationskit.models

import app.cache.FallbackCache
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.entities.StationType
import dk.brarono.okstationskit.errors.OKStationsError
import dk.brarono.okstationskit.models.helpers.AllowedStationTypesStore
import dk.brarono.okstationskit.models.helpers.MegaStationsComponentCreatorProtocol
import dk.brarono.okstationskit.models.stations.filter.StationsDelta
import dk.brarono.okstationskit.models.stations.filter.StationsFilterComponent
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsComponent
import logging.Logger2
import java.util.HashMap
import kotlinx.serialization.builtins.ListSerializer

class OKStationsComponent(
    private val megaStationsComponentCreator: MegaStationsComponentCreatorProtocol,
    private val evAtStationProvider: BralaLinAtStationProviderProtocol
) : Component(), OKStationsComponentProtocol {

    override fun update(allowedStationTypes: List<StationType>) = async { updateAllowedTypes(allowedStationTypes) }

    override fun updateOKStations() = async { refreshMegaStations() }

    /**
     * The promise is returned before registration; it then receives the current list and later
     * updates via notify, or null on error.
     */
    override fun okStations(key: ObserverKey): Promise<Unit, Exception, List<StationProtocol>> {
        val promise = Promise<Unit, Exception, List<StationProtocol>>()
        async { registerOKStationsObserver(key, promise) }
        return promise
    }

    override fun getOKStations(): Promise<List<StationProtocol>, Exception, Unit> {
        val deferredResponse = Promise<List<StationProtocol>, Exception, Unit>()
        async { handleStationsResponse(deferredResponse) }
        return deferredResponse
    }

    override fun retryStationsAfterError() = async { retryStations() }
    override fun okStationWith(id: Int): Promise<StationProtocol, Exception, Unit> {
        val deferredResponse = Promise<StationProtocol, Exception, Unit>()
        async { okStationWithResponse(id, deferredResponse) }
        return deferredResponse
    }

    override fun invalidateCache() = async { invalidateMegaStations() }

    /**
     * The first component is built from the types held in AllowedStationTypesStore; handleUpdated
     * swaps it out later.
     */
    private var megaStationsComponent: MegaStationsComponent =
        megaStationsComponentCreator.create(AllowedStationTypesStore.getAllowedTypes())
    /**
     * Wraps the current mega component, so it must be rebuilt whenever that component is replaced.
     */
    private var stationsFilterComponent = StationsFilterComponent(megaStationsComponent)
    private val observers = HashMap<ObserverKey, Promise<Unit, Exception, List<StationProtocol>>>()
    private val deltaObservers = hashMapOf<ObserverKey, Promise<Unit, Exception, Result<StationsDelta, OKStationsError>>>()
    /**
     * Shared by both subscriptions and used by stopObservingStations to detach from the old mega
     * component.
     */
    private val observerKey = ObserverKey()

    /**
     * Persisted list compared against in updateAllowedTypes; when nothing is stored it reads as a
     * list with only StationType.ok.
     */
    private val allowedTypesCache = FallbackCache<List<StationType>>(
        key = "dk.brarono.okstationskit.allowed-station-types",
        keepInMemory = false,
        serializer = ListSerializer(StationType.StationTypeSerializer),
        fallbackValue = arrayOf(StationType.ok).toList()
    )

    /**
     * Placed after the fields it reads, since Kotlin runs initializers and init blocks in
     * declaration order.
     */
    init {
        async { setupStationsDataObserving() }
    }

    /**
     * Observers never receive the error itself; each is notified with null and the error is only
     * logged.
     */
    private fun handleError(error: OKStationsError) {
        Logger2.log("[StationsKit] $error")
        observers.values.forEach { it.notify(null) }
    }

    /**
     * Result types other than SUCCESS, ERROR or CANCELLED leave the promise unsettled.
     */
    private fun handleStationsResponse(response: Promise<List<StationProtocol>, Exception, Unit>) {
        val tableModelResult = megaStationsComponent.stations().waitForResult()
        when (tableModelResult.resultType) {
            Result.ResultType.SUCCESS -> response.returnValue(tableModelResult.value)
            Result.ResultType.ERROR -> response.returnError(tableModelResult.error)
            Result.ResultType.CANCELLED -> response.cancel()
            else -> Unit
        }
    }

    /**
     * Order matters: stop observing the old component so its updates stop reaching observers, wait
     * for its invalidation, then build and subscribe the new one before refreshing, so the
     * refreshed data is caught by the new subscription.
     */
    private fun handleUpdated(allowedTypes: List<StationType>) {
        Logger2.debug("[StationsKit] $allowedTypes")
        AllowedStationTypesStore.update(allowedTypes)
        megaStationsComponent.stopObservingStations(observerKey)
        megaStationsComponent.invalidate().waitForResult()
        megaStationsComponent = megaStationsComponentCreator.create(allowedTypes)
        setupStationsDataObserving()
        stationsFilterComponent = StationsFilterComponent(megaStationsComponent)
        megaStationsComponent.refreshStations()
    }

    private fun handleUpdatedStations(stations: List<StationProtocol>) {
        Logger2.debug("[StationsKit] ${stations.count()}")
        observers.values.forEach { it.notify(stations) }
    }

    private fun setupStationsDataObserving() {
        megaStationsComponent
            .observeStations(observerKey)
            .onNotification(executor) { result -> handleStationsResult(result) }

        evAtStationProvider
            .stream
            .observe(observerKey)
            .onNotification(executor) { event -> handleEvStationsChanged(event) }
    }

    /**
     * Results that are neither SUCCESS nor ERROR are ignored, so observers keep their last list.
     */
    private fun handleStationsResult(result: Result<List<StationProtocol>, OKStationsError>) {
        Logger2.debug("[StationsKit]")
        when (result.resultType) {
            Result.ResultType.SUCCESS -> handleUpdatedStations(result.value)
            Result.ResultType.ERROR -> handleError(result.error)
            else -> Unit
        }
    }

    /**
     * The event carries no data; it only signals that EV presence may have changed, so stations
     * are resolved again.
     */
    private fun handleEvStationsChanged(event: Unit) {
        Logger2.debug("[EVxStation] new ev stations at ok station")
        resolveStations()
    }

    /**
     * The promise is stored before fetching, so it also gets later updates; registering an
     * existing key replaces that key's earlier promise.
     */
    private fun registerOKStationsObserver(
        key: ObserverKey,
        retrieveStations: Promise<Unit, Exception, List<StationProtocol>>
    ) {
        observers[key] = retrieveStations
        val tableModelResult = megaStationsComponent.stations().waitForResult()
        when (tableModelResult.resultType) {
            Result.ResultType.SUCCESS -> retrieveStations.notify(tableModelResult.value)
            Result.ResultType.ERROR -> retrieveStations.notify(null)
            else -> Unit
        }
    }

    private fun updateAllowedTypes(allowedTypes: List<StationType>) {
        Logger2.debug("[StationsKit] $allowedTypes")
        // List equality is ordered, so the same types in a different order count as a change and
        // rebuild the component.
        if (allowedTypes != allowedTypesCache.readCache()) {
            handleUpdated(allowedTypes)
        } else {
            Logger2.debug("[StationsKit] No changes detected")
        }
    }

    private fun refreshMegaStations() = megaStationsComponent.refreshStations()

    /**
     * Blocks the async work until invalidation completes.
     */
    private fun invalidateMegaStations() = megaStationsComponent.invalidate().waitForResult()

    private fun retryStations() = megaStationsComponent.refreshStations()

    /**
     * Same mapping as handleStationsResponse, but for one station looked up by id.
     */
    private fun okStationWithResponse(
        stationId: Int,
        deferredResponse: Promise<StationProtocol, Exception, Unit>
    ) {
        val castedResponse = megaStationsComponent.station(stationId).waitForResult()
        when (castedResponse.resultType) {
            Result.ResultType.SUCCESS -> deferredResponse.returnValue(castedResponse.value)
            Result.ResultType.ERROR -> deferredResponse.returnError(castedResponse.error)
            Result.ResultType.CANCELLED -> deferredResponse.cancel()
            else -> Unit
        }
    }

    private fun resolveStations() = megaStationsComponent.resolveStations()
}
