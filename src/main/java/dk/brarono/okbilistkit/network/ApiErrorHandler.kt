/*
 * Converts an unsuccessful OkHttp response into an APIDictionaryComponentError. A 304
 * short-circuits to notModified; otherwise the body is parsed as ErrorData, and a failed parse
 * yields deserializationError. Parsed data is then mapped by its kind and code, and a fixed set of
 * codes is routed through the shared ErrorHandler when handleNetworkErrors is true.
 */
package dk.brarono.okbilistkit.network

import dk.brarono.okbilistkit.okapi.errordata.ErrorData
import app.errorhandling.ErrorHandler
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.serialization.json.Json
import okhttp3.Response
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

class ApiErrorHandler(
    private val errorHandler: ErrorHandler,
    private val handleNetworkErrors: Boolean
) {
    private val json = Json { ignoreUnknownKeys = true }

    @Throws(IOException::class)
    fun handleUnsuccessfulResponse(response: Response): APIDictionaryComponentError {

        if (response.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return APIDictionaryComponentError.notModified()
        }

        // string() reads and consumes the body, so it can only be read once per response.
        val stringResponse = response.body?.string()
        val errorData =
            parseErrorResponse(stringResponse) ?: return APIDictionaryComponentError.deserializationError()

        return mapErrorData(errorData)
    }

    fun parseErrorResponse(stringResponse: String?) = try {
        // A null body makes the !! throw, and the catch turns that into null just like any decode
        // failure.
        json.decodeFromString(ErrorData.Serializer, stringResponse!!)
    } catch (e: Exception) {
        null
    }

    fun mapErrorData(errorData: ErrorData): APIDictionaryComponentError = when (errorData) {
        is ErrorData.StandardError -> when (errorData.code) {
            null -> APIDictionaryComponentError.apiError()

            // Codes passed on to the error handler
            10001,
            10002,
            10003,
            10004,
            10005,
            10100,
            10101,
            10110,
            10111,
            10155,
            -> {
                // For these codes only the code is kept; the description is not copied, unlike the
                // else branch. With handling on, this blocks until the ErrorHandler decides, and a
                // null decision returns a plain apiError in place of the defined error.
                var errorComponentError = APIDictionaryComponentError.definedApiError(errorData.code!!)

                if (handleNetworkErrors) {
                    val errorDecision = errorHandler.inform<APIDictionaryComponentError, APIDictionaryComponentError>(errorComponentError).waitForResult().value
                        ?: return APIDictionaryComponentError.apiError()
                    errorComponentError.handled = errorDecision.isHandled()
                } else {
                    errorComponentError = APIDictionaryComponentError.definedApiError(errorData.code!!)
                }
                errorComponentError
            }

            else -> APIDictionaryComponentError.definedApiError(errorData.code!!).apply {
                errorMessage = errorData.description
                code = errorData.code
            }
        }

        is ErrorData.EVPricingError -> APIDictionaryComponentError.definedApiErrorWithData(errorData.evPrice).apply {
            errorMessage = errorData.description
            code = errorData.code
        }
    }
}
