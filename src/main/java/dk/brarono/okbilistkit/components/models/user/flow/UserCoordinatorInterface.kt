/*
 * Contract for the coordinator that returns a LocalUser meeting the address and validation
 * requirements, or a UserCoordinatorError.
 */
package dk.brarono.okbilistkit.components.models.user.flow

import app.cardstate.LocalUser
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.user.LoginReason

interface UserCoordinatorInterface {
    fun user(requireAddress: Boolean, requireValidation: Boolean, loginReason: LoginReason): Promise<LocalUser, UserCoordinatorError, Unit>
}
