/*
 * Works out how a user should sign in from the device id and a validated email, using the user
 * API. An invalid email, an API error or an unmapped response shows an error and asks for the
 * email again. Only a missing device id or a cancelled email prompt ends with an error.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

import app.device.DeviceIdProvider2
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserEmailProviderInterface
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponentInterface
import dk.brarono.okbilistkit.components.models.user.email_validation.EmailValidationInterface
import dk.brarono.okbilistkit.entities.user.loginType

class LoginTypeComponent(
    private val emailValidation: EmailValidationInterface,
    private val deviceIdComponent: DeviceIdProvider2,
    private val errorHandlerComponent: ErrorHandler,
    private val userEmailProvider: UserEmailProviderInterface,
    private val createUserApiComponent: () -> UserApiComponentInterface
) : Component(), LoginTypeComponentInterface {

    /**
     * Returns the promise at once; the async block completes it later, either through
     * typeForDevice or with a noDeviceId error.
     */
    public override fun type(): Promise<LoginType, LoginTypeError, Unit> {
        val response = Promise<LoginType, LoginTypeError, Unit>()
        async {
            val deviceId = deviceIdComponent.deviceId().waitForResult().value
            if (deviceId == null) {
                response.returnError(LoginTypeError.noDeviceId())
                return@async
            }
            typeForDevice(deviceId, response)
        }
        return response
    }

    private fun typeForDevice(deviceId: String, promise: Promise<LoginType, LoginTypeError, Unit>) {
        val emailResult = userEmailProvider.email().waitForResult()
        if (emailResult.error != null) return promise.returnError(LoginTypeError.cancelled().apply { isHandled = true })
        val userEmail = emailResult.value
        val validatedEmail = emailValidation.validate(userEmail).waitForResult().value
        if (validatedEmail == null) {
            errorHandlerComponent.showError(EmailNotValid()).waitForResult()
            // Retries by recursion, asking for the email again; the device id is fetched only once
            // per call to type.
            return typeForDevice(deviceId, promise)
        }
        val loginResponseResult =
            createUserApiComponent().loginType(deviceId, validatedEmail).waitForResult()
        val apiError = loginResponseResult.error
        if (apiError != null) {
            // Errors the API already marked as handled are not shown again, but they still lead to
            // a retry.
            if (!apiError.isHandled) errorHandlerComponent.showError(apiError).waitForResult()
            return typeForDevice(deviceId, promise)
        }
        val loginResponse = loginResponseResult.value
        val loginType = loginResponse.loginType(validatedEmail)
        if (loginType == null) {
            // A null mapping is treated as a failure: the error is shown with isHandled set to
            // false, then the email is asked for again.
            errorHandlerComponent.showError(UserInfoValidationError.loginTypeError().apply { isHandled = false })
                .waitForResult()
            return typeForDevice(deviceId, promise)
        }
        return promise.returnValue(loginType)
    }
}
