/*
 * Declares the user-account operations that UserApiComponent implements, each returning a Promise
 * whose error side is UserRequestError. Because it extends UserValidationRequestInterface, any
 * implementer must also meet that contract.
 */
package dk.brarono.okbilistkit.components.models.user.api

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationRequestInterface
import dk.brarono.okbilistkit.entities.user.LoginTypeResponse
import dk.brarono.okbilistkit.entities.user.RegisterAddressResponse
import dk.brarono.okdevicekit.entities.CreateUserResponse
import dk.brarono.okdevicekit.entities.LoginUserResponse
import dk.brarono.okdevicekit.entities.LogoutUserResponse

interface UserApiComponentInterface :
    UserValidationRequestInterface {

    fun create(
        deviceId: String,
        email: String,
        password: String,
        name: String
    ): Promise<CreateUserResponse, UserRequestError, Unit>

    /**
     * login sends the same deviceId, email and password trio as create, but without a name.
     */
    fun login(
        deviceId: String,
        email: String,
        password: String
    ): Promise<LoginUserResponse, UserRequestError, Unit>

    fun loginType(deviceId: String, email: String): Promise<LoginTypeResponse, UserRequestError, Unit>

    fun logout(token: String): Promise<LogoutUserResponse, UserRequestError, Unit>

    /**
     * registerAddress takes an appId and newsletter permission instead of a deviceId, unlike the
     * login-related calls.
     */
    fun registerAddress(
        name: String,
        streetNameAndNumber: String,
        zipcode: Int,
        email: String,
        newsLetterPermission: Boolean,
        appId: String
    ): Promise<RegisterAddressResponse, UserRequestError, Unit>
}
