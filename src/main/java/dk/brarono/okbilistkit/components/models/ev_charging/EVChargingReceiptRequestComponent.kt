/*
 * Fetches the payment transaction data for one EV charging session, identified by its charging
 * token, and delivers it through a promise. receipt creates the promise, runs requestReceipt
 * inside async and returns immediately. requestReceipt calls the endpoint wrapper and maps the
 * result onto returnValue or an EVChargingRequestError. Defined API errors keep their code and
 * message, deserialization failures become malformedResponseBody, and any other error copies its
 * code, handled flag and message into undefined.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.RetroPromise
import logging.Logger
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError
import torsaria.definitions.PaymentTransactionData.EVChargingPaymentTransactionData
import torsaria.flowcomponents.ev.receipt.EVChargingReceiptRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingRequestError

class EVChargingReceiptRequestComponent(
  private val service: EVEndpointWrapper
) :
  ApiComponent(), EVChargingReceiptRequestComponentProtocol {

  private fun requestReceipt(
    chargingToken: String,
    component: EVChargingReceiptRequestComponent,
    promise: Promise<EVChargingPaymentTransactionData, EVChargingRequestError, Unit>
  ) {
    Logger.e("[EVQuickReceipt] Requesting receipt for $chargingToken")
    val apiCall = component.request(
      component.service.getEVReceipt(chargingToken)
    )
    // Each of the three branches completes the promise once, either with the receipt or with an
    // error.
    when (apiCall.resultType) {
      Result.ResultType.SUCCESS -> {
        Logger.e("[EVQuickReceipt] Request success: ${apiCall.value}")
        promise.returnValue(apiCall.value)
      }

      Result.ResultType.ERROR -> {
        when (apiCall.error) {
          is APIDictionaryComponentError.definedApiError -> {
            val error = (apiCall.error as APIDictionaryComponentError.definedApiError)
            Logger.e("[EVQuickReceipt] Request api error ${error.errorMessage}")
            promise.returnError(
              EVChargingRequestError.definedAPIError(error.code).also {
                it.errorMessage = error.errorMessage
              }
            )
          }
          is APIDictionaryComponentError.deserializationError -> {
            val error = (apiCall.error as APIDictionaryComponentError.deserializationError)
            Logger.e("[EVQuickReceipt] Request deserialization error ${error.errorMessage}")
            promise.returnError(
              EVChargingRequestError.malformedResponseBody().also {
                // Unlike the other error branches, this one explicitly marks the error as
                // unhandled and carries the deserializer's message along.
                it.isHandled = false
                it.errorMessage = error.errorMessage
              }
            )
          }
          else -> {
            Logger.e("[EVQuickReceipt] Request undefined error")
            promise.returnError(
              EVChargingRequestError.undefined().also {
                // Assumes an ERROR result always carries a non-null error, because the !! would
                // throw otherwise. The original handled flag is kept rather than reset.
                it.code = apiCall.error!!.code
                it.isHandled = apiCall.error!!.isHandled
                it.errorMessage = apiCall.error!!.errorMessage
              }
            )
          }
        }
      }

      Result.ResultType.CANCELLED -> {
        Logger.e("[EVQuickReceipt] Request cancelled")
        // A cancellation becomes a bare undefined error with no code or message set, so callers
        // cannot tell it apart from other undefined failures by its fields.
        promise.returnError(EVChargingRequestError.undefined())
      }
    }
  }

  override fun receipt(chargingToken: String): Promise<EVChargingPaymentTransactionData, EVChargingRequestError, Unit> {
    val promise =
      Promise<EVChargingPaymentTransactionData, EVChargingRequestError, Unit>()

    // Returns before the request runs, so the receipt or error reaches the caller only through the
    // promise.
    async { requestReceipt(chargingToken = chargingToken, component = this, promise = promise) }
    return promise
  }

  interface EVChargingReceipt {
    fun getEVReceipt(
      chargingToken: String
    ): RetroPromise<EVChargingPaymentTransactionData>
  }
}
