package dk.brarono.okbilistkit.network

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import dk.brarono.okbilistkit.okapi.errordata.ErrorData
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Response
import q5.ServiceAvailability
import sn.Logger2
import x6.WorldPoint
import app.bootstrap.ContextHolder

/**
 * Turns transport failures, non-2xx responses and error payloads inside 2xx bodies into
 * exceptions, so callers only receive responses that passed all three checks.
 */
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
                    WorldPoint.updateSecurityProvider(ContextHolder.getContext())
                } catch (e: GooglePlayServicesRepairableException) {
                    ServiceAvailability.instance.showErrorNotification(ContextHolder.getContext(), e.k)
                } catch (e2: GooglePlayServicesNotAvailableException) {
                }
            }

            // The handshake exception is still rethrown after the provider update, so the current
            // request fails and is not retried here.
            throw requestErrorHandler.handleRequestException(exception)
        }

        if (!response.isSuccessful) {
            throw apiErrorHandler.handleUnsuccessfulResponse(response)
        }

        var peekedBody: String? = null
        try {
            // peekBody reads at most 2048 bytes without consuming the body, so the caller can
            // still read the full response. Only that prefix is parsed. A read failure skips the
            // payload check.
            peekedBody = response.peekBody(2048).string()
        } catch (e: Exception) {
        }
        peekedBody ?: return response

        // A successful response may still carry an error payload
        apiErrorHandler.parseErrorResponse(peekedBody)?.let { errorData: ErrorData ->
            Logger2.log("parsed error from success body $errorData")
            throw apiErrorHandler.mapErrorData(errorData)
        }
        return response
    }
}
