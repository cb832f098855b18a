/*
 * Gives user API failures three forms: a numeric server code, a wrapped validation error, or an
 * unknown error. Each one is a HandleableException, which carries the isHandled and errorMessage
 * values.
 */
package dk.brarono.okbilistkit.components.models.user.api

import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationRequestError

sealed class UserRequestError : HandleableException() {

    data class definedError(val code: Int) : UserRequestError()
    data class validationError(val error: UserValidationRequestError) : UserRequestError()
    /**
     * unknownError is a plain class, so two instances never compare equal, unlike the data-class
     * cases.
     */
    class unknownError : UserRequestError()
}
