/*
 * Errors the user flow can end with: a cancellation or a missing device id.
 */
package dk.brarono.okbilistkit.components.models.user.flow

import dk.brarono.handleable.exception.HandleableException

sealed class UserCoordinatorError : HandleableException() {
    class cancelled() : UserCoordinatorError()
    class noDeviceId() : UserCoordinatorError()
}
