/*
 * Failures for receipt sharing: a backend error that carries its code, or anything else.
 */
package dk.brarono.okbilistkit.components.models.receipts.sharing

import dk.brarono.handleable.exception.HandleableException

sealed class ReceiptShareRequestError : HandleableException() {
    data class definedAPIError(val code: Int) : ReceiptShareRequestError()
    object unknown : ReceiptShareRequestError()
}
