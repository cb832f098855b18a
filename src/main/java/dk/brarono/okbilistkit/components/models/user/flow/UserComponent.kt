/*
 * Passes on the LocalUser from the coordinator's user flow for the same arguments, but reports
 * failure as a plain Exception.
 */
package dk.brarono.okbilistkit.components.models.user.flow

import app.cardstate.LocalUser
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.user.LoginReason

class UserComponent(private val userCoordinator: UserCoordinatorInterface) : Component(), UserComponentInterface {

    override fun user(requireAddress: Boolean, requireValidation: Boolean, loginReason: LoginReason): Promise<LocalUser, Exception, Unit> {
        // A null value, whether from cancellation or noDeviceId, becomes a bare Exception, so the
        // specific UserCoordinatorError is not passed to callers.
        return async { _ ->
            val localUser = userCoordinator.user(requireAddress, requireValidation, loginReason).waitForResult().value
                ?: return@async error(Exception())
            success(localUser)
        }
    }
}
