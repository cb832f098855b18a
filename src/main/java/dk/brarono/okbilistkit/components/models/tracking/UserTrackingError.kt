/*
 * Wraps four kinds of user-flow error (flow, request, info validation and create-user validation)
 * in one sealed type, so tracking calls can take a single error parameter. Each case keeps its
 * source error private, and as a HandleableException it can also be thrown.
 */
package dk.brarono.okbilistkit.components.models.tracking

import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okbilistkit.components.models.user.api.UserRequestError
import dk.brarono.okbilistkit.components.models.user.flow.UserError
import dk.brarono.okbilistkit.components.models.user.login_type.CreateUserValidationError
import dk.brarono.okbilistkit.components.models.user.login_type.UserInfoValidationError

sealed class UserTrackingError : HandleableException() {
    data class userError(private val userError: UserError) : UserTrackingError()
    data class requestError(private val userError: UserRequestError) : UserTrackingError()
    data class infoValidationError(private val userError: UserInfoValidationError) :
        UserTrackingError()

    data class createUserValidationError(private val userError: CreateUserValidationError) :
        UserTrackingError()
}
