/*
 * A sealed error type with a single logout failure case.
 */
package dk.brarono.okbilistkit.components.models.user.logout

import dk.brarono.handleable.exception.HandleableException

sealed class LogoutError : HandleableException() {
    class logoutFailure : LogoutError()
}
