/*
 * Fetches the wash products for a station and car wash through the API dictionary component. It
 * then hands the HTTP body to a mapping step. washProducts starts the work inside the component's
 * async block. requestWashProducts builds the V4 request and passes its promise to request, which
 * waits for the HTTP result. request then turns transport errors, a missing response or a missing
 * body into WashProductsError, and otherwise applies the mapping.
 */
package torsaria.flowcomponents.station.wash.http

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.WashProductsError
import torsaria.flowcomponents.station.wash.WashProductsRequestComponentInterface
import torsaria.flowcomponents.station.wash.WashProductsResponse

class WashProductsRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface) : Component(), WashProductsRequestComponentInterface {

    private val apiComponent: APIDictionaryComponentInterface = apiCreator.create(true)

    /**
     * The blocking wait happens inside async, so callers get a Promise and are not blocked
     * themselves.
     */
    override fun washProducts(stationId: Int, carwashId: Int, paymentMethodToken: String): Promise<WashProductsResponse, WashProductsError, Unit> = async { promise ->
        return@async requestWashProducts(this, stationId, carwashId, paymentMethodToken, promise)
    }

    companion object {
        /**
         * The work of washProducts, on the component's worker (also run so by the Java supplier
         * that shares its dispatch).
         */
        @JvmStatic
        fun requestWashProducts(
            component: WashProductsRequestComponent,
            stationId: Int,
            carwashId: Int,
            paymentMethodToken: String,
            promise: Promise<WashProductsResponse, WashProductsError, Unit>
        ): Result<WashProductsResponse, WashProductsError> =
            component.request(component.apiComponent.washProducts(WashProductsRequestV4(
                stationId,
                carwashId,
                paymentMethodToken))) { it.mapToWashProductsDataResponse(stationId) }
    }

    /**
     * Blocks on waitForResult, so it must run off the caller's thread, as washProducts arranges. A
     * failed transform result is passed through unchanged.
     */
    private fun <T, Y> request(promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>, transform: (T) -> Result<Y, WashProductsError>): Result<Y, WashProductsError> {
        val r = promise.waitForResult()

        val error = r.error

        if (error != null) {
            // Only a definedApiError keeps its code. Every other API error becomes unknownError.
            val e = (error as? APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError)
                    ?.let { WashProductsError.definedError(it.code) }
                    ?: WashProductsError.unknownError()

            // The handled flag and message are copied, so an error already shown by the API layer
            // keeps that state.
            e.setHandled(error.isHandled)
            e.errorMessage = error.errorMessage

            return Result.error(e)
        }

        // A success with no response, or a response with an empty body, is treated as an
        // unknownError.
        val response = r.value ?: return Result.error(WashProductsError.unknownError())
        val body: T = response.body() ?: return Result.error(WashProductsError.unknownError())

        return transform(body)
    }
}
