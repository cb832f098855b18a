/*
 * Maps an IOException from a request to an APIDictionaryComponentError category. When
 * handleNetworkErrors is set, it either reports the error through ErrorHandler or silently marks
 * it handled, and records the outcome in isHandled on the returned error.
 */
package dk.brarono.okbilistkit.network

import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import java.io.IOException
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

class RequestErrorHandler(
    private val errorHandler: ErrorHandler,
    private val handleNetworkErrors: Boolean
) {

    /**
     * This can be changed at any time. While it is true, errors are flagged handled without
     * reaching errorHandler. It has an effect only when handleNetworkErrors is true.
     */
    var blockShowingNetworkErrors: Boolean = false

    fun handleRequestException(exception: IOException): APIDictionaryComponentError {
        // The checks go by type. Subclasses such as ConnectException count as SocketException and
        // map to notConnectedToInternet. SocketTimeoutException is not a SocketException, so it
        // falls through to networkError.
        val error =
            if (exception is UnknownHostException
                || exception is MalformedURLException
                || exception is ProtocolException
                || exception is SocketException
            ) {
                APIDictionaryComponentError.notConnectedToInternet()
            } else if (exception is SSLException) {
                APIDictionaryComponentError.noCertificateTransparencyError()
            } else {
                APIDictionaryComponentError.networkError()
            }

        if (handleNetworkErrors) {
            if (blockShowingNetworkErrors) {
                error.isHandled = true
            } else {
                val handledResult = errorHandler.inform<APIDictionaryComponentError, ErrorDecision>(error).waitForResult()
                // A missing decision makes the method return apiError instead, so the caller loses
                // the connection or certificate category.
                if (handledResult.value != null) {
                    error.isHandled = handledResult.value?.isHandled ?: false
                } else {
                    // No decision came back from the error handler
                    return APIDictionaryComponentError.apiError()
                }
            }
        }

        return error
    }
}
