package torsaria.policy

import dk.brarono.handleable.exception.HandleableException

/**
 * A policy check that refuses the purchase.
 */
sealed class PolicyAuthorizationError : HandleableException() {

    class declined : PolicyAuthorizationError()
}
