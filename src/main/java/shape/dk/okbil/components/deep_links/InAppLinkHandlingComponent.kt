/*
 * Resolves a link URI to a String without blocking: resolve runs GlobalEvseIdFetcher through async
 * with the URI, this component and a fresh promise, then returns that promise before it settles.
 */
package shape.dk.okbil.components.deep_links

import android.net.Uri
import app.bootstrap.SharedApplication
import app.links.DeepLinkResolver
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import kotlinx.serialization.Serializable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

class InAppLinkHandlingComponent : Component(), DeepLinkResolver {

    /**
     * Read from string resources when the component is constructed, so SharedApplication.context
     * is touched at that moment.
     */
    val branchIoKey = SharedApplication.context.getString(R.string.branch_io_key)

    override fun resolve(url: Uri): Promise<String, Exception, Unit> {
        val promise = Promise<String, Exception, Unit>()

        async(GlobalEvseIdFetcher(
                link = url,
                branchApiClient = this,
                deferred = promise,
        ))

        return promise
    }

    interface LinkApi {
        /**
         * With encoded = true the url value is placed in the query as given, without Retrofit
         * escaping it again; the JSON reply is mapped to LinkProperties.
         */
        @GET("/v1/url")
        fun fetchLinkProperties(@Query(value = "url", encoded = true) url: String, @Query("branch_key") branchKey: String): Call<LinkProperties>
    }

    @Serializable
    data class LinkProperties(
            val data: LinkPropertiesData,
    )

    @Serializable
    data class LinkPropertiesData(
            val globalEvseId: String,
    )
}
