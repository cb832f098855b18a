package shape.dk.okbil.components.deep_links

import android.net.Uri
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.okbilistkit.network.ConverterFactoryType
import dk.brarono.okbilistkit.network.getConverterFactory
import logging.Logger2
import retrofit2.Retrofit
import java.io.IOException
import java.net.URLEncoder

/**
 * Looks up a Branch link's data (the EV charger's globalEvseId a QR code or NFC tag carries) through
 * Branch's link-read API and settles [deferred] with it, or with the error.
 *
 * (Not in the first commit; written from its one caller, InAppLinkHandlingComponent.resolve, which
 * runs it through the component's async — so the blocking call here is off the main thread — and
 * declares the API ([InAppLinkHandlingComponent.LinkApi], the url query sent encoded) and the key.)
 */
class GlobalEvseIdFetcher(
    private val link: Uri,
    private val branchApiClient: InAppLinkHandlingComponent,
    private val deferred: Promise<String, Exception, Unit>,
) : Performer {

    override fun perform() {
        try {
            val api = Retrofit.Builder()
                .baseUrl(BRANCH_API_URL)
                .addConverterFactory(getConverterFactory(ConverterFactoryType.kotlinx))
                .build()
                .create(InAppLinkHandlingComponent.LinkApi::class.java)
            // The API marks the query as encoded, so it is percent-encoded here.
            val encodedUrl = URLEncoder.encode(link.toString(), "UTF-8")
            val response = api.fetchLinkProperties(encodedUrl, branchApiClient.branchIoKey).execute()
            val properties = response.body()
            if (response.isSuccessful && properties != null) {
                deferred.returnValue(properties.data.globalEvseId)
            } else {
                deferred.returnError(IOException("Branch link lookup failed: HTTP ${response.code()}"))
            }
        } catch (e: Exception) {
            Logger2.log("[QR/NFC] $e")
            deferred.returnError(e)
        }
    }

    companion object {
        const val BRANCH_API_URL = "https://api2.branch.io/"
    }
}
