/*
 * Errors a receipt monitoring promise can carry: a wrapped request error, a refused overlapping
 * start, or exhausted polling.
 */
package torsaria.flowcomponents.ev.receipt

import dk.brarono.handleable.exception.HandleableException
import torsaria.flowcomponents.ev.requests.EVChargingRequestError

sealed class EVQuickReceiptError : HandleableException() {
    class definedAPIError(val error: EVChargingRequestError) : EVQuickReceiptError()

    object pollingFailed : EVQuickReceiptError()

    object maximumFailuresExceeded : EVQuickReceiptError()
}
