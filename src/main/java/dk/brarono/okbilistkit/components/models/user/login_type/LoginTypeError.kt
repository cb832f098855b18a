/*
 * A sealed set of the two HandleableException cases that a login-type promise can fail with.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

import dk.brarono.handleable.exception.HandleableException

sealed class LoginTypeError : HandleableException() {
    class cancelled : LoginTypeError()
    class noDeviceId : LoginTypeError()
}
