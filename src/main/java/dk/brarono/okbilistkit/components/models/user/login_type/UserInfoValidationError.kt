/*
 * A sealed hierarchy of HandleableException cases for user-info validation, so callers can match
 * each case exhaustively with when.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

import dk.brarono.handleable.exception.HandleableException

sealed class UserInfoValidationError : HandleableException() {
    class invalid : UserInfoValidationError()
    class emailNotValid : UserInfoValidationError()
    class passwordNotMatching : UserInfoValidationError()
    class passwordNotValid : UserInfoValidationError()
    class loginTypeError : UserInfoValidationError()
}
