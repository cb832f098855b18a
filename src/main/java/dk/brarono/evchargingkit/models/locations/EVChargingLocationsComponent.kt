/*
 * Serves EV charging locations from a persisted map cache, gated by a feature flag, and refreshes
 * that cache through a request component using a stored etag. On construction it publishes either
 * the current cache state or a feature-disabled error to the stream. refreshChargingLocations
 * fetches new data, and handle writes the map and etag, syncs the sync component and then
 * publishes success. The lookup methods only read the cache and never call the request component.
 * Each public method runs its work through async, and a cache read that throws is treated as an
 * empty cache.
 */
package dk.brarono.evchargingkit.models.locations

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingLocationsResponse
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError
import dk.brarono.evchargingkit.models.feature_flag.EVChargingFeatureFlagComponentProtocol
import dk.brarono.utilitieskit.MapCache

import app.util.date.ObservableStream
import app.util.date.ObserverKey

import app.cache.CacheStore

import timber.log.Timber

class EVChargingLocationsComponent(
        private val featureFlagComponent: EVChargingFeatureFlagComponentProtocol,
        private val requestComponent: EVChargingLocationsRequestProtocol,
        private val etagCache: CacheStore<String>,
        private val cache: CacheStore<MapCache<EVChargingLocation>>,
        private val chargingLocationsCacheSyncComponent: EVChargingLocationsCacheSyncProtocol
) : Component(), EVChargingLocationsComponentProtocol {

    companion object {
        /**
         * Key for storing ETAG
         */
        val etagKey: String = "dk.brarono.evchargingkit.charging.locations.etag"
    }

    /**
     * See documentation on component protocol
     */
    override val stream = ObservableStream<ObserverKey, Exception, Result<EVChargingLocationsResult, EVChargingLocationsError>>(::async)

    init {
        // Tells the stream about the initial cache state, or that the feature is disabled
        async(Performer {
            // Blocks the background task until the flag promise settles; a null value counts as
            // disabled, since only true passes the check.
            val isFeatureEnabled = featureFlagComponent.isFeatureEnabled().waitForResult().value
            Timber.v("[EVMarker] [EVFeatureFlag] $isFeatureEnabled")
            if (isFeatureEnabled == true) {
                try {
                    // A throwing readCache is how an absent cache is detected, so the catch
                    // reports generic to the stream rather than an empty list.
                    val cache = this.cache.readCache()
                    Timber.d("[EVMarker] notifying cache not empty")
                    stream.notify(Result.success(EVChargingLocationsResult(cache.values, true)))
                } catch (e: Exception) {
                    Timber.d("[EVMarker] notfying cache empty")
                    stream.notify(Result.error(EVChargingLocationsError.generic))
                }
            } else {
                Timber.d("[EVMarker] notifying feature disabled")
                stream.notify(Result.error(EVChargingLocationsError.featureDisabled))
            }
        })

    }

    /**
     * Attempts to cache the updated list of charging locations, and tells anyone who is listening to the [stream] that new
     * locations are available.
     *
     * @param [response] The response to process.
     */
    private fun handle(response: EVChargingLocationsResponse) {
        // Runs before the try block, so a non-null etag is stored even when the cache write below
        // throws.
        setEtag(response.etag)

        try {
            // Lookups later query this map by EVIdentifier.value.
            val cache = MapCache(response.chargingLocations)
            this.cache.writeCache(cache)
            // Sync runs only after a successful write, and the stream is notified last, so
            // listeners see locations that are already cached.
            chargingLocationsCacheSyncComponent.syncCache(response.chargingLocations)

            Timber.v("[EVMarker] notifying handle response")
            stream.notify(Result.success(EVChargingLocationsResult(response.chargingLocations, true)))
        } catch (e: Exception) {
            // A failure in write, sync or notify is logged and swallowed; no error reaches the
            // stream from here.
            Timber.d("[EVMarker] ${e.localizedMessage}")
        }
    }

    /**
     * Get the optional etag value.
     */
    private fun getEtag(): String? {
        return etagCache.readCache()
    }

    /**
     * Set the optional etag value.
     */
    private fun setEtag(value: String?) {
        // A null etag leaves both the field and the stored value unchanged, so the previous etag
        // stays in effect.
        value?.let {
            // The field gets the value with double quotes stripped, while etagCache keeps the raw
            // value; getEtag reads etagCache, so requests send the unstripped form.
            this.etag = it.replace("\"", "")
            this.etagCache.writeCache(it)
        }
    }

    private var etag: String? = null

    /**
     * See documentation on component protocol
     */
    override fun chargingLocation(id: EVIdentifier): Promise<EVChargingLocation, EVChargingLocationsError, Unit> {
        // Resolves from the cache only: a missing id or unreadable cache both give generic, while
        // a flag that is not true gives featureDisabled.
        return async { _ ->
            val isFeatureEnabled = featureFlagComponent.isFeatureEnabled().waitForResult().value
            Timber.v("[EVMarker] [EVFeatureFlag] $isFeatureEnabled")
            if (isFeatureEnabled == true) {
                try {
                    val cache = this.cache.readCache()
                    Timber.d("[EVMarker] cache not empty")
                    // Example: with ids A and B cached, asking for C yields null here and the
                    // promise fails with generic.
                    cache.value(id.value)?.let {
                        return@async success(it)
                    } ?: return@async error(EVChargingLocationsError.generic)

                } catch (e: Exception) {
                    Timber.d("[EVMarker] cache empty")
                    return@async error(EVChargingLocationsError.generic)
                }
            } else {
                return@async error(EVChargingLocationsError.featureDisabled)
            }
        }
    }

    /**
     * See documentation on component protocol
     */
    override fun chargingLocations(ids: List<EVIdentifier>): Promise<List<EVChargingLocation>, EVChargingLocationsError, Unit> {
        return async { _ ->
            val isFeatureEnabled = featureFlagComponent.isFeatureEnabled().waitForResult().value
            Timber.v("[EVFeatureFlag] $isFeatureEnabled")
            if (isFeatureEnabled == true) {
                try {
                    val cache = this.cache.readCache()
                    Timber.v("cache not empty")
                    val chargingLocations = mutableListOf<EVChargingLocation>()
                    // Ids with no cached entry are skipped instead of failing the call; for ids
                    // [A, C] with only A cached the result is [A], and a repeated id adds its
                    // location twice.
                    for (idValue in ids.map { it.value }) {
                        val charingLocation = cache.value(idValue)
                        charingLocation?.let {
                            chargingLocations.add(it)
                        }
                    }
                    Timber.d(chargingLocations.toString())
                    return@async success(chargingLocations)
                } catch (e: Exception) {
                    Timber.d("cache empty")
                    return@async error(EVChargingLocationsError.generic)
                }

            } else {
                return@async error(EVChargingLocationsError.featureDisabled)
            }
        }
    }

    /**
     * Returns the currently cached locations, or an empty list if the cache can't be read.
     */
    override fun chargingLocations(): Promise<List<EVChargingLocation>, Exception, Unit> {
        // Unlike the other lookups this ignores the feature flag and never fails; an unreadable
        // cache yields an empty list.
        val promise = Promise<List<EVChargingLocation>, Exception, Unit>()
        async(Performer {
            val value: List<EVChargingLocation> = try {
                this.cache.readCache().values
            } catch (e: Exception) {
                listOf()
            }

            promise.returnValue(value)
        })
        return promise
    }

    override fun refreshChargingLocations() {
        async(Performer {
            // When the flag is not true nothing is fetched and nothing is published.
            val isFeatureEnabled = featureFlagComponent.isFeatureEnabled().waitForResult().value
            Timber.v("[EVMarker] [EVFeatureFlag] $isFeatureEnabled")
            if (isFeatureEnabled == true) {
                try {
                    // Read only as a probe: if it succeeds a cache exists, so the stored etag is
                    // sent and the reply is handled asynchronously on executor.
                    cache.readCache()
                    Timber.d("[EVMarker] cache not empty")
                    requestComponent.chargingLocations(getEtag()).onValue({ response: EVChargingLocationsResponse? ->
                        Timber.d("[EVMarker] fetched charging locations")
                        // A null response is skipped, leaving the cache and stream untouched; this
                        // path publishes nothing for a failed request.
                        response?.let {
                            handle(it)
                        }
                    }, executor)
                } catch (e: Exception) {
                    // Nothing cached yet, so fetch without an etag and wait for the result
                    Timber.d("[EVMarker] cache is empty")
                    // With no cache the request goes without an etag and is awaited, so a failure
                    // can be published below as apiError.
                    val callback = this.requestComponent.chargingLocations(null).waitForResult()

                    // Any result type other than success or error is ignored.
                    when (callback.resultType) {
                        Result.ResultType.SUCCESS -> {
                            Timber.d("[EVMarker] fetched charging locations")
                            handle(callback.value)
                        }
                        Result.ResultType.ERROR -> {
                            Timber.d("[EVMarker] notifying error")
                            stream.notify(Result.error(EVChargingLocationsError.apiError))
                        }
                        else -> {
                        }
                    }
                }
            }
        })
    }

}
