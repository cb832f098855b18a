package torsaria.policy

import dk.brarono.handleable.exception.HandleableException

/**
 * A policy check that refuses the purchase.
 */
sealed class PolicyAuthorizationError : HandleableException() {

    /** The same flag as isHandled. */
    var handled: Boolean
        get() = isHandled
        set(value) {
            isHandled = value
        }

    class declined : PolicyAuthorizationError()
}
