/*
 * Requests this device's free wash subscriptions from the backend and remembers the etag of each
 * successful response. velteTecSubscriptions waits for the device id and sends the request with
 * the stored etag. On success it stores the new etag and resolves the promise with the
 * subscription list. clearEtagCache drops the stored etag, so the next request goes out without
 * one.
 */
package dk.brarono.okbilistkit.components.models.free_wash

import app.cache.PersistentCache
import app.devicecache.PublicDeviceIdProvider
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise
import kotlinx.serialization.builtins.serializer
import logging.Logger

class VelteTecSubscriptionRequestComponent constructor(
    private val service: OkWrapper,
    private val deviceIdProvider: PublicDeviceIdProvider
) : ApiComponent(), VelteTecSubscriptionsRequestComponentProtocol {

    /**
     * Call shape of the subscriptions endpoint: the stored etag, or null, plus a request carrying
     * the device id.
     */
    interface WashSubscriptions {
        fun getWashSubscriptions(
            etag: String?,
            request: VelteTecSubscriptionsRequest
        ): RetroPromise<VelteTecSubscriptionsResponse>
    }

    private val eTagKey = "ok_free_wash_subscriptions_etag"
    private var etag: String? = null
    private val etagCache = PersistentCache<String>(eTagKey, false, String.serializer())

    /**
     * Reads the persisted etag. Any read error gives null, so the request is sent without an etag.
     */
    private fun getEtag(): String? {
        try {
           return etagCache.readCache()
        }
        catch (e: Exception){

        }
        return null
    }

    /**
     * A null value keeps the previous etag. The cache stores the value unchanged, while the field
     * gets it with double quotes removed: "abc" becomes abc.
     */
    private fun setEtag(value: String?) {
        value?.let {
            etag = it.replace("\"", "")
            etagCache.writeCache(it)
        }
    }

    override fun clearEtagCache(): Promise<Unit, Exception, Unit> {
        return async { _ ->
            etagCache.removeCache()
            success(Unit)
        }
    }

    override fun velteTecSubscriptions(): Promise<List<VelteTecSubscription>, Exception, Unit> {
        val promise = Promise<List<VelteTecSubscription>, Exception, Unit>()
        async {
            Logger.info(object {}.javaClass.enclosingMethod?.name.toString())
            // Blocks this async task until the device id arrives; a null id throws AssertionError.
            val deviceId = deviceIdProvider.deviceId()
                .waitForResult()
                .value
                ?: throw AssertionError("Getting deviceId should never fail")

            // newETag.value is read after request returns and is stored as the next etag.
            val newETag = ETag()
            val response = request(
                service.getWashSubscriptions(getEtag(), VelteTecSubscriptionsRequest(deviceId)),
                newETag
            )

            // Only a SUCCESS result stores the etag and resolves the promise.
            if (response.resultType == Result.ResultType.SUCCESS) {
                Logger.info("${object {}.javaClass.enclosingMethod?.name} success: ${response.value}")
                setEtag(newETag.value)
                promise.returnValue(
                    response.value.velteTecSubscriptions.velteTecSubscriptions
                )
            }
        }

        return promise
    }
}
