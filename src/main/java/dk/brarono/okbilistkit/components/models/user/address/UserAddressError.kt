/*
 * Sealed handleable error for address collection; UserAddressComponent raises it as cancelled.
 */
package dk.brarono.okbilistkit.components.models.user.address

import dk.brarono.handleable.exception.HandleableException

sealed class UserAddressError : HandleableException() {
    class cancelled : UserAddressError()
}
