/*
 * Failures from saving receipt notes: unknown, which carries no detail, or definedAPIError, which
 * carries the server's numeric code.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.handleable.exception.HandleableException

sealed class ReceiptNoteRequestError : HandleableException() {
    class unknown() : ReceiptNoteRequestError()

    data class definedAPIError(val code: Int) : ReceiptNoteRequestError()
}
