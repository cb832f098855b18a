/*
 * Asks the backend to email a receipt, either as a full receipt keyed by a numeric transaction id
 * or as a quick receipt keyed by a string id. Both methods follow the same path: build the
 * request, await it through request(), and complete with success(null) or a
 * ReceiptShareRequestError. A definedApiError keeps its numeric code as definedAPIError, and every
 * other API error becomes unknown.
 */
package dk.brarono.okbilistkit.components.models.receipts.sharing

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.receipt.SharingFullReceiptRequest
import dk.brarono.okbilistkit.entities.receipt.SharingFullReceiptResponse
import dk.brarono.okbilistkit.entities.receipt.SharingQuickReceiptRequest
import dk.brarono.okbilistkit.entities.receipt.SharingQuickReceiptResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise
import torsaria.HTTP.APIDictionaryComponentInterface

class ReceiptShareRequestComponent(private val apiComponent: OkWrapper) :
    ApiComponent(), ReceiptShareRequestProtocol {

    /**
     * Describes the two share calls and their request and response types. The methods below call
     * the same-named methods on the OkWrapper.
     */
    interface ShareReceiptInterface {
        fun shareFullReceipt(sharingQuickReceiptRequest: SharingFullReceiptRequest): RetroPromise<SharingFullReceiptResponse>
        fun shareQuickReceipt(sharingQuickReceiptRequest: SharingQuickReceiptRequest): RetroPromise<SharingQuickReceiptResponse>
    }

    override fun shareFullReceipt(transactionId: Long, deviceId: String, email: String): Promise<Nothing?, ReceiptShareRequestError, ReceiptShareRequestError> =
        async { _ ->
            val request = SharingFullReceiptRequest(deviceId, transactionId, email)
            val result = request(apiComponent.shareFullReceipt(request))

            val apiRequestError = result.error
            if (apiRequestError != null) {
                // return@async ends the block here, so success(null) is reached only when no error
                // was set.
                return@async when (apiRequestError) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError ->
                        error(ReceiptShareRequestError.definedAPIError(apiRequestError.code))
                    else -> error(ReceiptShareRequestError.unknown)
                }
            }
            success(null)
        }

    override fun shareQuickReceipt(transactionId: String, deviceId: String, email: String): Promise<Nothing?, ReceiptShareRequestError, ReceiptShareRequestError> =
        async { _ ->
            val request = SharingQuickReceiptRequest(deviceId, transactionId, email)
            val result = request(apiComponent.shareQuickReceipt(request))

            val apiRequestError = result.error
            if (apiRequestError != null) {
                return@async when (apiRequestError) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError ->
                        error(ReceiptShareRequestError.definedAPIError(apiRequestError.code))
                    else -> error(ReceiptShareRequestError.unknown)
                }
            }
            success(null)
        }
}
