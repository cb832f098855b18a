/*
 * Sealed hierarchy, so a `when` over these OK station authorization errors can be exhaustive
 * without an else branch.
 */
package dk.brarono.okbilistkit.entities.purchase

import dk.brarono.handleable.exception.HandleableException

sealed class OKStationPolicyAuthorizationError : HandleableException() {
    object maxConcurrentTransactionsReached : OKStationPolicyAuthorizationError()
    object locationCheckFailed : OKStationPolicyAuthorizationError()
}
