/*
 * Contract for logging out: it resolves a Boolean or fails with LogoutError.
 */
package dk.brarono.okbilistkit.components.models.user.logout

import dk.brarono.componentkit2.Promise

interface LogoutUserComponentInterface {
    fun logout(): Promise<Boolean, LogoutError, Unit>
}
