/*
 * Payment authorisation failures, either cancelled or declined, thrown as handleable exceptions.
 */
package torsaria.definitions

import dk.brarono.handleable.exception.HandleableException

sealed class PaymentAuthorizationError : HandleableException() {
    class cancelled : PaymentAuthorizationError()
    class declined : PaymentAuthorizationError()
}
