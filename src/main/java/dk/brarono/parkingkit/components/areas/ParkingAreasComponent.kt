/*
 * Serves parking areas to callers and pushes updates to registered observers. Reads go to the
 * cache first and fall back to a request that ignores the etag, storing any fetched list in the
 * cache. Refresh asks with the etag and retry asks without it; both store the result and notify
 * every observer. Observers live in a WeakHashMap keyed by ObserverKey, so an entry can vanish
 * once its key is no longer strongly referenced elsewhere. Each new observer triggers a full read
 * whose outcome goes to all observers, not only the new one.
 */
package dk.brarono.parkingkit.components.areas

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import java.util.WeakHashMap

internal class ParkingAreasComponent(
        private val requestComponent: ParkingAreasRequestComponentProtocol,
        private val cacheComponent: ParkingAreasCacheComponentProtocol
) : Component(), ParkingAreasComponentProtocol {

    /**
     * Each observer promise is used here only for progress updates through notify and is never
     * completed by this class.
     */
    private val observers: WeakHashMap<ObserverKey, Promise<Unit, Exception, ParkingAreasObservingResult>> = WeakHashMap()

    /**
     * Sends the same result to every registered observer as a progress update.
     */
    private fun notifyObservers(result: ParkingAreasObservingResult) = observers.values.forEach { it.notify(result) }

    override fun observeParkingAreas(observerKey: ObserverKey): Promise<Unit, Exception, ParkingAreasObservingResult> {
        val promise = Promise<Unit, Exception, ParkingAreasObservingResult>()
        async {
            // The observer is registered before the read, so this first read's result reaches it
            // too.
            observers[observerKey] = promise

            val result = parkingAreas().waitForResult()
            when (result.resultType) {
                // Copied so observers get a list separate from the one parkingAreas returned.
                Result.ResultType.SUCCESS -> notifyObservers(ParkingAreasObservingResult.success(ArrayList(result.value)))
                Result.ResultType.ERROR -> notifyObservers(ParkingAreasObservingResult.failure(result.error))
                // A cancelled read reaches observers as unavailable, because the observer stream
                // carries only success or failure.
                Result.ResultType.CANCELLED -> notifyObservers(ParkingAreasObservingResult.failure(ParkingAreasError.unavailable()))
            }
        }
        return promise
    }

    /**
     * A failed or cancelled read has no value, so it also ends as notFound, the same as an unknown
     * id.
     */
    override fun parkingAreaWithId(id: String): Promise<ParkingAreaProtocol, ParkingAreasLookupError, Unit> = async { _ ->
        val parkingAreas = this.parkingAreas().waitForResult().value
                ?: return@async error(ParkingAreasLookupError.notFound())

        // Linear search by id; if ids repeat, the first match wins.
        val parkingArea = parkingAreas.find { it.id == id } ?: return@async error(ParkingAreasLookupError.notFound())
        return@async success(parkingArea)
    }

    override fun parkingAreas(): Promise<List<ParkingAreaProtocol>, ParkingAreasError, Unit> = async { _ ->
        // Check cache
        val cachedParkingAreas = cacheComponent.parkingAreas().waitForResult().value
        // Any cache failure, whether empty or failed deserialization, falls through to the network
        // request.
        if (cachedParkingAreas != null) return@async success(cachedParkingAreas)

        // Fetch from app service
        val fetchResult = requestComponent.parkingAreas(ignoreEtag = true).waitForResult()
        when (fetchResult.resultType) {
            Result.ResultType.SUCCESS -> {
                val parkingAreasValue = fetchResult.value

                // A successful fetch with no value yields an empty list and stores nothing, so the
                // next call fetches again.
                if (parkingAreasValue == null) {
                    return@async success(ArrayList<ParkingAreaProtocol>())
                }
                // The store result is not checked, so the caller still gets the fetched list even
                // if caching failed.
                cacheComponent.persist(parkingAreas = parkingAreasValue).waitForResult()

                return@async success(ArrayList(parkingAreasValue))
            }
            Result.ResultType.ERROR -> {
                // Every request error maps to unavailable.
                when (fetchResult.error) {
                    is ParkingAreasRequestError.unknown -> return@async error(ParkingAreasError.unavailable())
                    else -> return@async error(ParkingAreasError.unavailable())
                }
            }
            // A cancel is passed on unchanged and observers are not told.
            Result.ResultType.CANCELLED -> return@async Result.cancelled()
        }
    }

    override fun refreshParkingAreas(): Promise<Unit, Exception, Unit> {
        val promise = Promise<Unit, Exception, Unit>()

        async {
            // Only a success value leads to storing and notifying, with callbacks run on the
            // component's executor. A request error goes straight to the returned promise.
            requestComponent.parkingAreas(ignoreEtag = false).onValue({ parkingAreas ->
                cacheComponent.persist(parkingAreas = parkingAreas).waitForResult()
                notifyObservers(ParkingAreasObservingResult.success(parkingAreas))
                // The caller's promise completes only after the cache write and the observer
                // notification.
                promise.returnValue(null)
            }, executor).onError({ promise.returnError(it) }, executor)
        }

        return promise
    }

    override fun removeParkingAreasObserver(observerKey: ObserverKey) {
        // Removal, like registration, runs inside async.
        async {
            observers.remove(observerKey)
        }
    }

    override fun retryParkingAreasAndNotifyObservers(): Promise<Void, Exception, Unit> = async { _ ->
        val fetchResult = requestComponent.parkingAreas(ignoreEtag = true).waitForResult()
        when (fetchResult.resultType) {
            Result.ResultType.SUCCESS -> {
                val parkingAreasValue = fetchResult.value
                cacheComponent.persist(parkingAreas = parkingAreasValue).waitForResult()
                notifyObservers(result = ParkingAreasObservingResult.success(parkingAreas = parkingAreasValue))
                return@async success(null)
            }
            Result.ResultType.ERROR -> {
                // Both observers and the caller get unavailable, whatever the request error was.
                notifyObservers(result = ParkingAreasObservingResult.failure(error = ParkingAreasError.unavailable()))
                return@async error(ParkingAreasError.unavailable())
            }
            Result.ResultType.CANCELLED -> {
                // Observers see a cancel as unavailable, while the caller receives the cancel
                // itself.
                notifyObservers(result = ParkingAreasObservingResult.failure(error = ParkingAreasError.unavailable()))
                return@async Result.cancelled()
            }
        }
    }

}
