/*
 * Creates a user account by running one chain of blocking steps inside a single async block. The
 * steps are: read the device id, ask the user for credentials, validate them locally, ask for
 * consent, call the server, and then optionally ask for an address and validation. Each step waits
 * on a provider's promise with waitForResult and hands the same response promise to the next step,
 * so the step that ends the flow is the one that completes it. A missing consent or a failed
 * server request loops back to asking for credentials. Every failure is reported to the tracking
 * provider before the flow moves on.
 */
package dk.brarono.okbilistkit.components.models.user.create

import app.cardstate.CardState
import app.cardstate.LocalUser
import app.cardstate.LoginLocaleUser
import app.device.DeviceIdProvider2
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingError
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol
import dk.brarono.okbilistkit.components.models.user.Invalid
import dk.brarono.okbilistkit.components.models.user.UserConsentProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserValidationSuggestionProviderInterface
import dk.brarono.okbilistkit.components.models.user.address.UserAddressComponentInterface
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponentInterface
import dk.brarono.okbilistkit.components.models.user.email_validation.EmailValidationInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserError
import dk.brarono.okbilistkit.components.models.user.flow.UserMessagesRefreshServiceProviderInterface
import dk.brarono.okbilistkit.components.models.user.login_type.LoginTypesComponentInterface
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationComponentInterface
import dk.brarono.okbilistkit.entities.user.CreateUserValidationComponent
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.okdevicekit.entities.User

/**
 * Component for obtaining a user's credentials and creating a user with them.
 */
class CreateUserComponent(
    private val emailValidation: EmailValidationInterface,
    private val deviceIdComponent: DeviceIdProvider2,
    private val errorHandlerComponent: ErrorHandler,
    private val userConsentProvider: UserConsentProviderInterface,
    private val userInfoProvider: UserInfoProviderInterface,
    private val userValidationSuggestionProvider: UserValidationSuggestionProviderInterface,
    private val userTrackingProvider: UserTrackingProviderProtocol,
    private val userMessagesRefreshServiceProvider: UserMessagesRefreshServiceProviderInterface,
    private val createUserApiComponent: () -> UserApiComponentInterface,
    private val createUserValidationComponent: CreateUserValidationComponent
) : Component(), CreateUserComponentInterface {

    /**
     * Returns the promise at once and does the work on the async thread. It fails with noDeviceId,
     * cancelled or validation early on; otherwise the address and validation steps, or
     * handleSuccess, decide the outcome. Passing null for either optional component skips that
     * follow-up step.
     */
    override fun create(
        email: String,
        loginReason: LoginReason,
        loginTypeComponent: LoginTypesComponentInterface,
        userAddressComponent: UserAddressComponentInterface?,
        userValidationComponent: UserValidationComponentInterface?
    ): Promise<CardState, UserError, Unit> {
        val response = Promise<CardState, UserError, Unit>()
        async {
            // A null value means the provider gave no id, whether it errored or returned nothing;
            // waitForResult blocks the async thread until it answers.
            val deviceId = deviceIdComponent.deviceId().waitForResult().value

            if (deviceId == null) {
                userTrackingProvider.trackCreateError(UserTrackingError.userError(UserError.noDeviceId()))
                response.returnError(UserError.noDeviceId())
                return@async
            }
            // Everything after this runs synchronously on the same async thread, so no later step
            // needs its own async block.
            obtainCredentials(deviceId, email, loginReason, loginTypeComponent, userAddressComponent, userValidationComponent, response)
        }
        return response
    }

    private fun obtainCredentials(deviceId: String, email: String, reason: LoginReason, loginTypeComponent: LoginTypesComponentInterface, userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?, response: Promise<CardState, UserError, Unit>) {
        // This is the re-entry point for every retry loop; if the provider yields no value, the
        // whole flow ends as cancelled.
        val userInfo = userInfoProvider.userInfo(email).waitForResult().value
        if (userInfo == null) {
            response.returnError(UserError.cancelled())
            return
        }

        // userInfo.email is passed on rather than the original argument, so any retry pre-fills
        // the credentials prompt with the address the user last typed.
        validateUserInfo(userInfo, deviceId, userInfo.email, reason, loginTypeComponent, userAddressComponent, userValidationComponent, response)
    }

    private fun validateUserInfo(userInfo: UserInfoProviderInterface.UserInfo, deviceId: String, email: String, reason: LoginReason, loginTypeComponent: LoginTypesComponentInterface, userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?, response: Promise<CardState, UserError, Unit>) {
        val result = createUserValidationComponent.validateUserInfo(userInfo)

        if (result is Invalid) {
            // The reasons go back to the UserInfo's own onValidationError so the caller can show
            // them, and each reason is tracked separately. The flow then ends with a validation
            // error instead of asking for credentials again.
            userInfo.onValidationError.notify(result.reasons)
            result.reasons.forEach {
                userTrackingProvider.trackCreateError(UserTrackingError.createUserValidationError(it))
            }
            response.returnError(UserError.validation())
            return
        }

        obtainConsent(userInfo, deviceId, email, reason, loginTypeComponent, userAddressComponent, userValidationComponent, response)
    }

    private fun obtainConsent(userInfo: UserInfoProviderInterface.UserInfo, deviceId: String, email: String, reason: LoginReason, loginTypeComponent: LoginTypesComponentInterface, userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?, response: Promise<CardState, UserError, Unit>) {
        // We will only create if we have consent to do so
        val consent = userConsentProvider.consent().waitForResult().value
        // No answer and a refusal are handled alike: both restart from credentials, so the server
        // is only called once consent is exactly true.
        if (consent == null) {
            obtainCredentials(deviceId, email, reason, loginTypeComponent, userAddressComponent, userValidationComponent, response)
            return
        }

        if (!consent) {
            obtainCredentials(deviceId, email, reason, loginTypeComponent, userAddressComponent, userValidationComponent, response)
            return
        }

        handleCreate(userInfo, deviceId, email, reason, loginTypeComponent, userAddressComponent, userValidationComponent, response)
    }

    private fun handleCreate(userInfo: UserInfoProviderInterface.UserInfo, deviceId: String, email: String, reason: LoginReason, loginTypeComponent: LoginTypesComponentInterface, userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?, response: Promise<CardState, UserError, Unit>) {
        // createUserApiComponent is a factory, so each attempt, including each retry, gets its own
        // API component instance.
        val result = createUserApiComponent().create(deviceId, email, userInfo.password, userInfo.name).waitForResult()
        // Assess what to do now
        val error = result.error
        if (error != null) {
            // Errors already marked as handled are neither tracked nor shown again, but every
            // error, handled or not, loops back to credentials.
            if (!error.isHandled) {
                userTrackingProvider.trackCreateError(UserTrackingError.requestError(error))
                errorHandlerComponent.showError(error).waitForResult()
            }
            // Error. Not saved, go back to obtain credentials again.
            obtainCredentials(deviceId, email, reason, loginTypeComponent, userAddressComponent, userValidationComponent, response)
            return
        }

        val user = result.value.user
        // A user with no userAddress object counts as having no address.
        val hasAddress = user.userAddress?.hasCustomerAddress ?: false

        // The order of checks matters. For example, with an address component, a null validation
        // component and no address, the first test fails on the null component and the second one
        // picks obtainAddress. An address that is present but unvalidated, with validation
        // required, falls to the third branch.
        if (userAddressComponent != null && !hasAddress && userValidationComponent != null && !user.isValidated && user.validationRequired) {
            // No address and not validated.
            obtainAddressAndValidation(reason, userAddressComponent, userValidationComponent, response, userInfo.email, user)
        } else if (userAddressComponent != null && !hasAddress) {
            obtainAddress(reason, userAddressComponent, response, userInfo.email, user)
        } else if (userValidationComponent != null && !user.isValidated && user.validationRequired) {
            // Not validated.
            obtainValidation(reason, userValidationComponent, response, userInfo.email, user)
        } else {
            // All is good.
            handleSuccess(reason, user, hasAddress, response)
        }

    }

    private fun obtainAddress(loginReason: LoginReason, userAddressComponent: UserAddressComponentInterface, response: Promise<CardState, UserError, Unit>, email: String, user: User) {
        // Any result other than exactly true, including null, counts as the user not giving an
        // address.
        val addressResult = userAddressComponent.address(user.name, email, false, loginReason).waitForResult().value

        if (addressResult != true) {
            // false is passed here because no address was obtained.
            val userError = UserError.userWithoutAddress(LocalUser(user, false))
            userTrackingProvider.trackCreateError(UserTrackingError.userError(userError))
            response.returnError(userError)
            return
        }

        // addressResult is known to be true at this point.
        handleSuccess(loginReason, user, addressResult, response)
    }

    private fun obtainValidation(loginReason: LoginReason, userValidationComponent: UserValidationComponentInterface, response: Promise<CardState, UserError, Unit>, email: String, user: User) {
        // Only an explicit true starts validation now; false or null are treated as choosing to
        // validate later.
        val validationSuggestionResult = userValidationSuggestionProvider.suggestValidation().waitForResult().value

        if (validationSuggestionResult == true) {
            userTrackingProvider.trackUserChoseToValidateNow()
            val validationResult = userValidationComponent.validateUser(user.token).waitForResult()

            if (validationResult.error != null) {
                // Validation failed, suggest validation again.
                val userError = UserError.userWithoutValidation(LocalUser(user, user.userAddress != null))
                userTrackingProvider.trackCreateError(UserTrackingError.userError(userError))
                // Each failed validation is tracked and the suggestion is offered again through
                // recursion, until the user declines or validation succeeds. The stack grows by
                // one frame per failed attempt.
                obtainValidation(loginReason, userValidationComponent, response, email, user)
                return
            }

            // Here the address flag is whether the user object carries any userAddress at all, not
            // its hasCustomerAddress value.
            handleSuccess(loginReason, user, user.userAddress != null, response)
        } else {
            // Declining ends the flow with an error that still carries the created user, tracked
            // both as a create error and as a choice to validate later.
            val userError = UserError.userWithoutValidation(LocalUser(user, user.userAddress != null))
            userTrackingProvider.trackCreateError(UserTrackingError.userError(userError))
            userTrackingProvider.trackUserChoseToValidateLater()
            response.returnError(userError)
        }
    }

    private fun obtainAddressAndValidation(loginReason: LoginReason, userAddressComponent: UserAddressComponentInterface, userValidationComponent: UserValidationComponentInterface, response: Promise<CardState, UserError, Unit>, email: String, user: User) {
        // This makes the same address request as obtainAddress, but validation is only offered
        // once an address is given.
        val addressResult = userAddressComponent.address(user.name, email, false, loginReason).waitForResult().value
        if (addressResult == true) {

            // Address given, now suggest validation
            val validationSuggestionResult = userValidationSuggestionProvider.suggestValidation().waitForResult().value
            if (validationSuggestionResult == true) {
                userTrackingProvider.trackUserChoseToValidateNow()
                val validationResult = userValidationComponent.validateUser(user.token).waitForResult()

                if (validationResult.error != null) {
                    // Validation failed, suggest validation again.
                    val userError = UserError.userWithoutValidation(LocalUser(user, addressResult))
                    userTrackingProvider.trackCreateError(UserTrackingError.userError(userError))
                    // The address is already saved, so retries go through obtainValidation, which
                    // offers validation again without asking for the address.
                    obtainValidation(loginReason, userValidationComponent, response, email, user)
                    return
                }

                handleSuccess(loginReason, user, addressResult, response)
            } else {
                // cancelled validation
                val userError = UserError.userWithoutValidation(LocalUser(user, addressResult))
                userTrackingProvider.trackCreateError(UserTrackingError.userError(userError))
                userTrackingProvider.trackUserChoseToValidateLater()
                response.returnError(userError)
            }
        } else {
            // cancelled address and validation.
            val userError = UserError.userWithoutAddressAndValidation(LocalUser(user, false))
            userTrackingProvider.trackCreateError(UserTrackingError.userError(userError))
            userTrackingProvider.trackUserChoseToValidateLater()
            response.returnError(userError)
        }
    }

    /**
     * Tracking and the message invalidation happen before the promise completes. A null hasAddress
     * would complete with a null value, but every call shown here passes a non-null flag.
     */
    private fun handleSuccess(loginReason: LoginReason, user: User, hasAddress: Boolean?, response: Promise<CardState, UserError, Unit>) {
        // Tell tracking provider that we succeeded
        userTrackingProvider.trackCreateComplete()
        userMessagesRefreshServiceProvider.invalidateAPIMessages()
        response.returnValue(hasAddress?.let { LoginLocaleUser(user, it) })
    }
}
