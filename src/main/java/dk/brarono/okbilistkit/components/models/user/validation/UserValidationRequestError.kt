/*
 * Timeout, invalid-token and validation-failure outcomes of a user validation request, each a
 * handleable exception.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.handleable.exception.HandleableException

sealed class UserValidationRequestError : HandleableException() {
    class timeout : UserValidationRequestError()
    class invalidToken : UserValidationRequestError()
    class validationFailure : UserValidationRequestError()
}
