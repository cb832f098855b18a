package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.api.UserRequestError
import dk.brarono.okbilistkit.entities.user.CreateInitializationValidationResult
import dk.brarono.okbilistkit.entities.user.RegisterValidationResponse

interface UserValidationRequestInterface {

    /**
    returns the arguments necessary to generate the required information to enforce create user flow
     */
    fun initializeValidation(
            deviceId : String,
            //url path extension
            postActionUrlPath: String)
    : Promise<CreateInitializationValidationResult, UserRequestError, Unit>

    /**
     * Sends the encrypted data and the challenge for userToken. Failures arrive as
     * UserRequestError, not as UserValidationRequestError.
     */
    fun registerValidation(
            userToken: String,
            encryptedDataString : String,
            challenge : String
    ) : Promise<RegisterValidationResponse, UserRequestError, Unit>
}
