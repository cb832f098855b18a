/*
 * Fetches, resolves and caches stations. refreshStations sends the stored etag to the request
 * component. On success it saves the new etag, passes the fetched stations through the resolver
 * and writes the result to the stations cache. cachedStations, station and resolvedStations all
 * read from that cache, and invalidate clears both caches. Most operations run inside async and
 * report through a Promise, and most cache failures are logged or turned into errors rather than
 * thrown to the caller.
 */
package dk.brarono.okstationskit.models.stations

import promises.newPromise
import app.cache.CacheStore
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.errors.OKStationsLookupError
import dk.brarono.okstationskit.models.api.OKStationsRequestError
import dk.brarono.okstationskit.models.api.OKStationsRequestProtocol
import dk.brarono.okstationskit.models.resolvers.StationsResolverProtocol
import logging.Logger2

internal class StationsComponent(
    private val requestComponent: OKStationsRequestProtocol,
    private val resolverComponent: StationsResolverProtocol,
    private val cache: CacheStore<List<Station>>,
    private val etagCache: CacheStore<String>
) : Component(), StationsComponentProtocol {

    private var etag: String? = null

    /**
     * Reads etagCache on each access, so it yields the raw stored value, including any quotes. A
     * read failure yields null, and null is then passed to the request.
     */
    private val currentEtag: String?
        get() = try {
            etagCache.readCache()
        } catch (e: Exception) {
            null
        }

    private fun handleNewStations(newStations: List<Station>): List<Station> {
        // waitForResult blocks the current thread until the resolver finishes. If the result has
        // no value, an empty list is cached and returned, and it replaces any earlier contents.
        val stations = resolverComponent.resolvedStations(newStations).waitForResult().value ?: emptyList()

        try {
            // A failed write is only logged, and the caller still gets the resolved list.
            cache.writeCache(stations)
        } catch (e: Exception) {
            Logger2.log("FAiled to write to stations cache: $e")
        }

        return stations
    }

    // Keeps the etag without quotes in memory, while the cache stores the raw value
    private fun setEtag(value: String?) {
        // A null value changes nothing. Example: a value of "\"abc\"" sets etag to abc and stores
        // "\"abc\"" in etagCache.
        if (value != null) {
            etag = value.replace("\"", "")
            etagCache.writeCache(value)
        }
    }

    override fun cachedStations(): Promise<List<Station>, Exception, Unit> {
        val result = Promise<List<Station>, Exception, Unit>()

        async {
            try {
                // Any read exception settles the promise with that exception instead of a value.
                result.returnValue(cache.readCache())
            } catch (e: Exception) {
                result.returnError(e)
            }
        }

        return result
    }

    override fun invalidate(): Promise<Unit, Exception, Unit> {
        val result: Promise<Unit, Exception, Unit> = newPromise("Invalidating")

        async {
            setEtag(null)
            try {
                // If removing the stations cache throws, the etag cache is not removed. Either way
                // the promise resolves with Unit, so callers cannot tell that a removal failed.
                cache.removeCache()
                etagCache.removeCache()
            } catch (e: Exception) {
                Logger2.log("[ERROR] $e")
            }
            result.returnValue(Unit)
        }

        return result
    }

    override fun refreshStations(): Promise<List<Station>, OKStationsRequestError, Unit> {
        val result = Promise<List<Station>, OKStationsRequestError, Unit>()

        // This reads the etag cache separately from the fetch below, so the cache is read twice
        // per refresh.
        Logger2.debug("refreshing $currentEtag")
        async {
            // Blocks the async worker until the request completes.
            val response = requestComponent.fetchOKStations(currentEtag).waitForResult()
            // A result type other than SUCCESS or ERROR leaves the promise unsettled.
            when (response.resultType) {
                Result.ResultType.SUCCESS -> {
                    setEtag(response.value.etag)
                    result.returnValue(handleNewStations(response.value.stations))
                }
                Result.ResultType.ERROR -> {
                    // notModified reaches callers through the same error path as real request
                    // failures.
                    if (response.error == OKStationsRequestError.notModified) {
                        Logger2.log("returning null due to no new data")
                    } else {
                        Logger2.log("returning null due to refresh error - ${response.error}")
                    }
                    result.returnError(response.error)
                }
                else -> {}
            }
        }

        return result
    }

    /**
     * Runs on the caller's thread and blocks on the resolver. It then writes the resolved list
     * back to the cache. A failed cache read returns an empty list and writes nothing.
     */
    override fun resolvedStations(): List<Station> = try {
        handleNewStations(cache.readCache())
    } catch (e: Exception) {
        emptyList<Station>()
    }

    override fun station(id: Int): Promise<StationProtocol, OKStationsLookupError, Unit> {
        val result = Promise<StationProtocol, OKStationsLookupError, Unit>()

        async {
            try {
                // first throws when no id matches. Both that and any read failure map to
                // stationNotFound. With duplicate ids, the first match wins.
                result.returnValue(cache.readCache().first { it.id == id })
            } catch (e: Exception) {
                result.returnError(OKStationsLookupError.stationNotFound)
            }
        }

        return result
    }
}
