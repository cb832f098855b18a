/*
 * Turns transport failures and error payloads into exceptions thrown from the OkHttp chain. An
 * IOException from the call first triggers a security-provider update if it is an SSL handshake
 * failure, then is replaced by the exception that requestErrorHandler builds. A non-2xx response
 * goes to apiErrorHandler.handleUnsuccessfulResponse. A 2xx response is peeked, and if
 * apiErrorHandler parses an ErrorData from it, that error is thrown instead of returning the
 * response.
 */
package dk.brarono.okbilistkit.network

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import dk.brarono.okbilistkit.okapi.errordata.ErrorData
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Response
import logging.Logger2
import app.bootstrap.AppState

internal class ErrorHandlerInterceptor(
        private val apiErrorHandler: ApiErrorHandler,
        private val requestErrorHandler: RequestErrorHandler
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val response: Response
        try {
            response = chain.proceed(chain.request())
        } catch (exception: IOException) {
            if (exception is SSLHandshakeException) {
                // A failed handshake may be caused by an outdated security provider
                try {
                    // The exception is rethrown below either way, so a provider update only
                    // affects later requests. A non-repairable Play Services error is ignored.
                    ProviderInstaller.installIfNeeded(AppState.appContext)
                } catch (e: GooglePlayServicesRepairableException) {
                    GoogleApiAvailability.getInstance().showErrorNotification(AppState.appContext, e.connectionStatusCode)
                } catch (e2: GooglePlayServicesNotAvailableException) {
                }
            }

            throw requestErrorHandler.handleRequestException(exception)
        }

        if (!response.isSuccessful) {
            throw apiErrorHandler.handleUnsuccessfulResponse(response)
        }

        var peekedBody: String? = null
        try {
            // peekBody reads up to 2048 bytes without consuming the body, so callers can still
            // read it in full. Longer payloads are parsed from a truncated prefix. Any failure
            // leaves peekedBody null, and the response is returned unchanged.
            peekedBody = response.peekBody(2048).string()
        } catch (e: Exception) {
        }
        peekedBody ?: return response

        // A successful response may still carry an error payload
        apiErrorHandler.parseErrorResponse(peekedBody)?.let { errorData: ErrorData ->
            Logger2.log("parsed error from success body $errorData")
            // The response is never handed to the caller on this path, so it is closed here before
            // throwing.
            response.close()
            throw apiErrorHandler.mapErrorData(errorData)
        }
        return response
    }
}
