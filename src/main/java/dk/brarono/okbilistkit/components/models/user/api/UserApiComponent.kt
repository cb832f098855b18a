/*
 * Turns each user-account call (create, initialize validation, login, login type, logout, address
 * registration, register validation) into a Promise of a Result that holds either the parsed
 * response or a UserRequestError. Each public method builds the matching request entity and hands
 * it to one injected endpoint. Inside an async block it passes that endpoint's Promise of a
 * retrofit Response to handleRequest. handleRequest waits for the promise, converts a transport
 * error into a UserRequestError and unwraps the body. registerAddress alone adds a mapper that
 * also checks a status code inside the body.
 */
package dk.brarono.okbilistkit.components.models.user.api

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationRequestError
import dk.brarono.okbilistkit.entities.user.CreateInitializationValidationResult
import dk.brarono.okbilistkit.entities.user.CreateUserRequest
import dk.brarono.okbilistkit.entities.user.InitializeValidationRequest
import dk.brarono.okbilistkit.entities.user.LoginRequest
import dk.brarono.okbilistkit.entities.user.LoginTypeRequest
import dk.brarono.okbilistkit.entities.user.LoginTypeResponse
import dk.brarono.okbilistkit.entities.user.LogoutRequest
import dk.brarono.okbilistkit.entities.user.RegisterAddressRequest
import dk.brarono.okbilistkit.entities.user.RegisterAddressResponse
import dk.brarono.okbilistkit.entities.user.RegisterValidationRequest
import dk.brarono.okbilistkit.entities.user.RegisterValidationResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okdevicekit.entities.CreateUserResponse
import dk.brarono.okdevicekit.entities.LoginUserResponse
import dk.brarono.okdevicekit.entities.LogoutUserResponse
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

/**
 * Each public method uses exactly one of the seven endpoint objects, and the class keeps no other
 * state, so a separate implementation can be supplied for each call.
 */
class UserApiComponent(
    private val registerAddress: RegisterAddress,
    private val loginUser: LoginUser,
    private val logoutUser: LogoutUser,
    private val createUser: CreateUser,
    private val getLoginType: GetLoginType,
    private val initializeValidation: InitializeValidation,
    private val registerValidation: RegisterValidation
) :
    ApiComponent(),
    UserApiComponentInterface {

    override fun create(
        deviceId: String,
        email: String,
        password: String,
        name: String
    ): Promise<CreateUserResponse, UserRequestError, Unit> {
        // The Result that handleRequest returns is the value of the async block; the block's own
        // parameter is ignored.
        return async { _ ->
            val request = createUser.create(
                CreateUserRequest(
                    deviceId = deviceId,
                    email = email,
                    password = password,
                    name = name
                )
            )
            // No mapper is passed, so any body that arrives is returned as a success without its
            // contents being inspected.
            handleRequest(request)
        }
    }

    override fun initializeValidation(
        deviceId: String,
        postActionUrlPath: String
    ): Promise<CreateInitializationValidationResult, UserRequestError, Unit> {
        // The caller's postActionUrlPath is sent unchanged as the request's resultPostActionUrl
        // field.
        return async { _ ->
            val request = initializeValidation.initializeValidation(
                InitializeValidationRequest(
                    deviceId = deviceId,
                    resultPostActionUrl = postActionUrlPath
                )
            )
            handleRequest(request)
        }
    }

    override fun login(
        deviceId: String,
        email: String,
        password: String
    ): Promise<LoginUserResponse, UserRequestError, Unit> {
        return async { _ ->
            val request = loginUser.login(
                LoginRequest(
                    deviceId = deviceId,
                    email = email,
                    password = password
                )
            )
            handleRequest(request)
        }
    }

    override fun loginType(deviceId: String, email: String): Promise<LoginTypeResponse, UserRequestError, Unit> {
        return async { _ ->
            val request = getLoginType.loginType(
                LoginTypeRequest(
                    deviceId = deviceId,
                    email = email
                )
            )
            handleRequest(request)
        }
    }

    override fun logout(token: String): Promise<LogoutUserResponse, UserRequestError, Unit> {
        // logout needs only the token, not the deviceId that the other login-related calls send.
        return async { _ ->
            handleRequest(logoutUser.logout(LogoutRequest(token = token)))
        }
    }

    /**
     * zipcode is an Int, so any leading zeros in what the caller entered are not kept in the
     * request.
     */
    override fun registerAddress(
        name: String,
        streetNameAndNumber: String,
        zipcode: Int,
        email: String,
        newsLetterPermission: Boolean,
        appId: String
    ): Promise<RegisterAddressResponse, UserRequestError, Unit> {
        return async { _ ->
            val promise = registerAddress.registerAddress(
                RegisterAddressRequest(
                    name = name,
                    streetNameAndNumber = streetNameAndNumber,
                    zipcode = zipcode,
                    email = email,
                    newsLetterPermission = newsLetterPermission,
                    appId = appId
                )
            )

            // Unlike the other calls, a body that does arrive can still become an error here:
            // map() turns a nonzero result.statusCode into definedError, so statusCode 5 gives
            // definedError(5).
            handleRequest(promise) { response ->
                return@handleRequest response.map()
            }
        }
    }

    override fun registerValidation(
        userToken: String,
        encryptedDataString: String,
        challenge: String
    ): Promise<RegisterValidationResponse, UserRequestError, Unit> {
        // encryptedDataString is forwarded as the encryptedData field, with no decoding or checks
        // done here.
        return async { _ ->
            val request = registerValidation.registerValidation(
                RegisterValidationRequest(
                    userToken = userToken,
                    encryptedData = encryptedDataString,
                    challenge = challenge
                )
            )
            handleRequest(request)
        }
    }

    // region api endpoints

    interface RegisterAddress {
        /**
         * Endpoints return raw retrofit Responses in a Promise whose error type is
         * APIDictionaryComponentError; handleRequest narrows these to UserRequestError.
         */
        fun registerAddress(registerAddressRequest: RegisterAddressRequest):
            Promise<Response<RegisterAddressResponse>, APIDictionaryComponentError, Void>
    }

    interface LoginUser {
        fun login(loginRequest: LoginRequest):
            Promise<Response<LoginUserResponse>, APIDictionaryComponentError, Void>
    }

    interface LogoutUser {
        fun logout(logoutRequest: LogoutRequest):
            Promise<Response<LogoutUserResponse>, APIDictionaryComponentError, Void>
    }

    interface CreateUser {
        fun create(createUserRequest: CreateUserRequest):
            Promise<Response<CreateUserResponse>, APIDictionaryComponentError, Void>
    }

    interface GetLoginType {
        fun loginType(loginTypeRequest: LoginTypeRequest):
            Promise<Response<LoginTypeResponse>, APIDictionaryComponentError, Void>
    }

    interface InitializeValidation {
        fun initializeValidation(initializeValidationRequest: InitializeValidationRequest):
            Promise<Response<CreateInitializationValidationResult>, APIDictionaryComponentError, Void>
    }

    interface RegisterValidation {
        fun registerValidation(registerValidationRequest: RegisterValidationRequest):
            Promise<Response<RegisterValidationResponse>, APIDictionaryComponentError, Void>
    }

    // endregion api endpoints

    private fun <T> handleRequest(
        promise: Promise<Response<T>, APIDictionaryComponentError, Void>,
        mapper: ((T) -> Result<T, UserRequestError>)? = null
    ): Result<T, UserRequestError> {
        // Every public method relies on this step. The error path is checked first and returns
        // early, so the body is read only when no error is set.
        val result = promise.waitForResult()

        result.error?.let {
            val userError = if (it is APIDictionaryComponentError.definedApiError) {
                // Only a definedApiError carries a code that gets mapped. 10046, 10047 and 10153
                // become the three validation errors, and any other code is kept as definedError,
                // so code 500 gives definedError(500).
                when (it.code) {
                    10046 -> UserRequestError.validationError(UserValidationRequestError.invalidToken())
                    10047 -> UserRequestError.validationError(UserValidationRequestError.validationFailure())
                    10153 -> UserRequestError.validationError(UserValidationRequestError.timeout())
                    else -> UserRequestError.definedError(it.code)
                }
            } else {
                // An error that is not a definedApiError loses its detail and becomes
                // unknownError.
                UserRequestError.unknownError()
            }
            // Copying isHandled and errorMessage keeps the original error's handled flag and
            // message visible on the new error type.
            userError.isHandled = it.isHandled
            userError.errorMessage = it.errorMessage
            return error(userError)
        }

        // Retrofit's body() is null for an unsuccessful HTTP response, and a missing value also
        // falls through, so both cases give unknownError rather than a success. When a mapper is
        // given, its Result replaces the plain success.
        return result.value?.body()?.let { value ->
            mapper?.invoke(value) ?: Result.success(value)
        } ?: Result.error(UserRequestError.unknownError())
    }

    fun RegisterAddressResponse.map(): Result<RegisterAddressResponse, UserRequestError> {
        // A statusCode of 0 counts as success; any other value, positive or negative, is returned
        // as definedError with that same code.
        if (this.result.statusCode != 0) {
            return Result.error(UserRequestError.definedError(this.result.statusCode))
        }

        return Result.success(this)
    }
}
