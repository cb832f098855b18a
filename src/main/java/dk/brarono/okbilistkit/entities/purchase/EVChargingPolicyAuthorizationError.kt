/*
 * Closed set of singleton errors that an EV charging policy authorization can fail with.
 */
package dk.brarono.okbilistkit.entities.purchase

import dk.brarono.handleable.exception.HandleableException

sealed class EVChargingPolicyAuthorizationError : HandleableException() {
    object maxConcurrentTransactionsReached : EVChargingPolicyAuthorizationError()
    object locationCheckFailed : EVChargingPolicyAuthorizationError()
}
