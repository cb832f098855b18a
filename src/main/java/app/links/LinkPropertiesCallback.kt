/*
 * Adapts a Retrofit callback for link properties into a promise: the link string is delivered on a
 * usable body, and an IO error is delivered otherwise.
 */
package app.links

import dk.brarono.componentkit2.Promise
import java.io.IOException
import logging.Logger2
import app.settings.PromiseErrors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import shape.dk.okbil.components.deep_links.InAppLinkHandlingComponent.LinkProperties

class LinkPropertiesCallback(
    private val promise: Promise<String, IOException, Unit>
) : Callback<LinkProperties> {

    /**
     * Called when the request does not complete or its response cannot be read; the cause is
     * logged, and then the promise is failed through PromiseErrors.
     */
    override fun onFailure(call: Call<LinkProperties>, t: Throwable) {
        Logger2.log("[QR/NFC] $t")
        PromiseErrors.returnIoError(promise)
    }

    /**
     * Retrofit gives a null body for non-2xx responses, so error statuses also end in the IO error
     * branch.
     */
    override fun onResponse(call: Call<LinkProperties>, response: Response<LinkProperties>) {
        Logger2.log("[QR/NFC] ${response.body()}")
        val properties = response.body()
        if (properties == null) {
            PromiseErrors.returnIoError(promise)
        } else {
            // LinkPropertiesData holds the link's one value under globalEvseId.
            val link = properties.data.globalEvseId
            promise.returnValue(link)
        }
    }
}
