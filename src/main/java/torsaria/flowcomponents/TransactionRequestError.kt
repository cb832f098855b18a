/*
 * Failures of a transaction request; only an unknown error is defined.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class TransactionRequestError : HandleableException() {
    class unknownError : TransactionRequestError()
}
