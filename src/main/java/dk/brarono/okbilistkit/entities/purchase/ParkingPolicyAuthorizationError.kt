/*
 * Parking authorization failures, with an unsupported-environment case where the station variants
 * have a location check.
 */
package dk.brarono.okbilistkit.entities.purchase

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingPolicyAuthorizationError : HandleableException() {
    object maxConcurrentTransactionsReached : ParkingPolicyAuthorizationError()
    object unsupportedEnvironment : ParkingPolicyAuthorizationError()
}
