/*
 * Runs a blocking, step-by-step login flow on a background task and reports the outcome through a
 * single promise of CardState or UserError. Both entry points first fetch a device id and then ask
 * for credentials. The flow then checks that the password is not blank, asks for consent and calls
 * the user API. Finally, when the caller passed the matching components, it collects a missing
 * address or validation. Each step blocks on waitForResult, so the private helpers run strictly in
 * order on one background task. The same promise travels through every helper; the paths shown end
 * by settling it or by looping back to obtainCredentials to prompt again.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.cardstate.CardState
import app.cardstate.LocalUser
import app.cardstate.LoginLocaleUser
import app.cardstate.NoCard
import app.device.DeviceIdProvider2
import app.errorhandling.ErrorHandler
import functions.Callback2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingError
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol
import dk.brarono.okbilistkit.components.models.user.CreateNewProfileAction
import dk.brarono.okbilistkit.components.models.user.Credentials
import dk.brarono.okbilistkit.components.models.user.UserConsentProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserFirstLoginProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordActivationProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderResult
import dk.brarono.okbilistkit.components.models.user.UserValidationSuggestionProviderInterface
import dk.brarono.okbilistkit.components.models.user.address.UserAddressComponentInterface
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponentInterface
import dk.brarono.okbilistkit.components.models.user.email_validation.EmailValidationInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserError
import dk.brarono.okbilistkit.components.models.user.flow.UserMessagesRefreshServiceProviderInterface
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation
import dk.brarono.okbilistkit.components.models.user.login_type.UserInfoValidationError
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.okdevicekit.entities.User
import logging.Logger2

/**
 * Collaborators are all constructor-injected. createUserApiComponent is invoked on every login
 * attempt in handleLogin to get the API component used for that attempt.
 */
class LoginUserComponent(
    //Components
    private val emailValidation: EmailValidationInterface,
    private val deviceIdComponent: DeviceIdProvider2,
    private val errorHandlerComponent: ErrorHandler,
    //Providers
    private val userPasswordActivationProvider: UserPasswordActivationProviderInterface,
    private val userPasswordProvider: UserPasswordProviderInterface,
    private val userFirstLoginProvider: UserFirstLoginProviderInterface,
    private val userConsentProvider: UserConsentProviderInterface,
    private val userValidationSuggestionProvider: UserValidationSuggestionProviderInterface,
    private val userTrackingProvider: UserTrackingProviderProtocol,
    private val userMessagesRefreshServiceProvider: UserMessagesRefreshServiceProviderInterface,
    private val createUserApiComponent: Callback2<UserApiComponentInterface>

) : Component(), LoginUserComponentInterface {

    /**
     * Returns the promise at once and does the work inside async. isFirstLogin only picks which
     * prompt appears first: the first-login prompt when true, the password prompt otherwise. A
     * retry after a failed API call always passes false.
     */
    override fun login(
        additionalLoginTypeInformation: AdditionalLoginTypeInformation?,
        email: String,
        cardName: String?,
        loginReason: LoginReason,
        userAddressComponent: UserAddressComponentInterface?,
        userValidationComponent: UserValidationComponentInterface?,
        isFirstLogin: Boolean
    ): Promise<CardState, UserError, Unit> {

        val promise = Promise<CardState, UserError, Unit>()
        async({
            // deviceId has already rejected the promise when it returns null, so return@async just
            // leaves the lambda without prompting.
            val deviceId = deviceId(promise) ?: return@async
            obtainCredentials(additionalLoginTypeInformation, cardName, deviceId, loginReason, email, userAddressComponent, userValidationComponent, promise, isFirstLogin)
        })

        return promise
    }

    /**
     * Same promise pattern as login, but the work runs in the companion magicLinkLogin. That
     * helper requires an activation step before any credential prompt, and it never uses the
     * first-login prompt.
     */
    override fun loginWithMagicLink(
        additionalLoginTypeInformation: AdditionalLoginTypeInformation?,
        email: String,
        cardName: String?,
        loginReason: LoginReason,
        userAddressComponent: UserAddressComponentInterface?,
        userValidationComponent: UserValidationComponentInterface?
    ): Promise<CardState, UserError, Unit> {

        val promise = Promise<CardState, UserError, Unit>()

        async({
            magicLinkLogin(this,
                    promise,
                    additionalLoginTypeInformation,
                    cardName,
                    loginReason,
                    email,
                    userAddressComponent,
                    userValidationComponent)
        })

        return promise
    }

    //region Helpers
    private fun deviceId(response: Promise<CardState, UserError, Unit>): String? {
        // Blocks until the device id provider answers. A null value is tracked as a login error
        // and rejects the promise with noDeviceId, and the null return tells callers to stop.
        val result = deviceIdComponent.deviceId().waitForResult()

        val deviceId = result.value

        if (deviceId == null) {
            userTrackingProvider.trackLoginError(UserTrackingError.userError(UserError.noDeviceId()))
            response.returnError(UserError.noDeviceId())
            return null
        }
        return deviceId
    }

    /**
     * Sends email and password to the user API. On an error it re-prompts through
     * obtainCredentials with isFirstLogin false, so every retry uses the password prompt. On
     * success it chooses exactly one follow-up step based on what the user lacks and which
     * components the caller supplied.
     */
    private fun handleLogin(
        additionalLoginTypeInformation: AdditionalLoginTypeInformation?,
        cardName: String?,
        deviceId: String,
        loginReason: LoginReason,
        userAddressComponent: UserAddressComponentInterface?,
        userValidationComponent: UserValidationComponentInterface?,
        response: Promise<CardState, UserError, Unit>,
        email: String,
        password: String
    ) {
        val result = createUserApiComponent.invoke().login(deviceId, email, password).waitForResult()

        // Runs on every attempt, so a successful call logs a null error.
        Logger2.log("[DeviceKotlinX] " + result.error)

        if (result.error != null) {
            // Errors already marked handled are neither tracked nor shown again, but the prompt
            // still reopens below.
            if (!result.error.isHandled) {
                userTrackingProvider.trackLoginError(UserTrackingError.requestError(result.error))
                // Waiting here makes the error display finish before the credential prompt
                // reappears.
                errorHandlerComponent.showError(result.error).waitForResult()
            }
            obtainCredentials(additionalLoginTypeInformation, cardName, deviceId, loginReason, email, userAddressComponent, userValidationComponent, response, false)
            return
        }
        val user = result.value.user
        // Counts as having an address only when userAddress exists and its hasCustomerAddress is
        // true.
        var address = user.userAddress != null && user.userAddress.hasCustomerAddress
        // Branch order matters: both steps are tried first, then address only, then validation
        // only. Validation is needed when the user is not validated and validationRequired is
        // true. Example: an address component is given, the validation component is null, and the
        // address is missing, so obtainAddress runs. With a validated user who has an address, the
        // flow goes straight to handleSuccess.
        if (userAddressComponent != null && !address && userValidationComponent != null && !user.isValidated && user.validationRequired) {
            obtainAddressAndValidation(loginReason, userAddressComponent, userValidationComponent, response, email, user)
        } else if (userAddressComponent != null && !address) {
            obtainAddress(loginReason, userAddressComponent, response, email, user)
        } else if (userValidationComponent != null && !user.isValidated && user.validationRequired) {
            obtainValidation(loginReason, userValidationComponent, response, email, user)
        } else {
            // hasCustomerAddress is null here when userAddress is null, which can only happen if
            // no address component was passed.
            handleSuccess(loginReason, user, user.userAddress?.hasCustomerAddress, response)
        }
    }

    /**
     * Ends a successful login: tracks completion, invalidates the API messages, then resolves the
     * promise with a LoginLocaleUser. loginReason is accepted but not read.
     */
    private fun handleSuccess(loginReason: LoginReason, user: User, hasAddress: Boolean?, response: Promise<CardState, UserError, Unit>) {
        userTrackingProvider.trackLoginComplete()
        userMessagesRefreshServiceProvider.invalidateAPIMessages()
        // A null hasAddress counts as no address. For
        // example, a user without userAddress who needs no validation gets hasAddress false.
        val localUser = LoginLocaleUser(user, hasAddress ?: false)
        response.returnValue(localUser)
    }

    /**
     * Asks the address component for an address, passing the user's name, email, false and
     * loginReason. Only a true answer counts as success.
     */
    private fun obtainAddress(loginReason: LoginReason, userAddressComponent: UserAddressComponentInterface, response: Promise<CardState, UserError, Unit>, email: String, user: User) {
        val addressResult = userAddressComponent.address(user.name, email, false, loginReason).waitForResult()

        val newAddress = addressResult.value
        // A null answer is treated like an explicit false. The resulting error carries a LocalUser
        // with hasAddress false and is tracked as a create error.
        if (newAddress == null || !newAddress) {
            val error = UserError.userWithoutAddress(LocalUser(user, false))
            userTrackingProvider.trackCreateError(UserTrackingError.userError(error))
            response.returnError(error)
        } else {
            handleSuccess(loginReason, user, true, response)
        }
    }

    /**
     * Collects the address first. Without one, it rejects with userWithoutAddressAndValidation and
     * records a validate-later choice, without offering validation. With an address, it offers
     * validation. Every outcome from here on builds LocalUser with hasAddress true, because the
     * address was just obtained.
     */
    private fun obtainAddressAndValidation(loginReason: LoginReason, userAddressComponent: UserAddressComponentInterface, userValidationComponent: UserValidationComponentInterface, response: Promise<CardState, UserError, Unit>, email: String, user: User) {
        val addressResult = userAddressComponent.address(user.name, email, false, loginReason).waitForResult()

        val newAddress = addressResult.value
        if (newAddress == null || !newAddress) {
            val error = UserError.userWithoutAddressAndValidation(LocalUser(user, false))
            userTrackingProvider.trackCreateError(UserTrackingError.userError(error))
            userTrackingProvider.trackUserChoseToValidateLater()
            response.returnError(error)
        } else {
            val yesForValidationResult = userValidationSuggestionProvider.suggestValidation().waitForResult()
            val yesForValidation = yesForValidationResult.value
            // A null suggestion answer counts as a refusal and falls to the validate-later branch.
            if (yesForValidation != null && yesForValidation) {
                userTrackingProvider.trackUserChoseToValidateNow()
                val validationResult = userValidationComponent.validateUser(user.token).waitForResult()

                if (validationResult.error != null) {
                    // This error is only tracked, not returned. The promise stays open while
                    // obtainValidation asks again.
                    val error = UserError.userWithoutValidation(LocalUser(user, true))
                    userTrackingProvider.trackCreateError(UserTrackingError.userError(error))
                    obtainValidation(loginReason, userValidationComponent, response, email, user)
                } else {
                    handleSuccess(loginReason, user, true, response)
                }
            } else {
                val error = UserError.userWithoutValidation(LocalUser(user, true))
                userTrackingProvider.trackCreateError(UserTrackingError.userError(error))
                userTrackingProvider.trackUserChoseToValidateLater()
                response.returnError(error)
            }
        }
    }

    /**
     * Only an explicit true consent moves on to the API call with the entered password. Null and
     * false both reopen the credential prompt with the same isFirstLogin, so declining consent
     * loops rather than failing.
     */
    private fun obtainConsent(additionalLoginTypeInformation: AdditionalLoginTypeInformation?, cardName: String?, deviceId: String, loginReason: LoginReason,
                              userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?,
                              response: Promise<CardState, UserError, Unit>, email: String, password: String, isFirstLogin: Boolean) {
        val consentResult = userConsentProvider.consent().waitForResult()

        val consent = consentResult.value
        if (consent == null) {
            obtainCredentials(additionalLoginTypeInformation, cardName, deviceId, loginReason, email, userAddressComponent, userValidationComponent, response, isFirstLogin)
        } else if (!consent) {
            obtainCredentials(additionalLoginTypeInformation, cardName, deviceId, loginReason, email, userAddressComponent, userValidationComponent, response, isFirstLogin)
        } else {
            handleLogin(additionalLoginTypeInformation, cardName, deviceId, loginReason, userAddressComponent, userValidationComponent, response, email, password)
        }
    }

    /**
     * Shows the first-login prompt when isFirstLogin is true, otherwise the password prompt; both
     * get the email and additionalLoginTypeInformation. This is the point every retry path returns
     * to.
     */
    private fun obtainCredentials(additionalLoginTypeInformation: AdditionalLoginTypeInformation?, cardName: String?, deviceId: String, loginReason: LoginReason,
                                  email: String,
                                  userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?,
                                  response: Promise<CardState, UserError, Unit>, isFirstLogin: Boolean) {
        val credentialResultForShowingPasswordDialog = if (isFirstLogin) userFirstLoginProvider.userFirstLogin(email, additionalLoginTypeInformation).waitForResult() else userPasswordProvider.password(email, additionalLoginTypeInformation).waitForResult()

        if (credentialResultForShowingPasswordDialog.error != null) {
            // Any error from the prompt ends the flow as cancelled. isHandled keeps whatever
            // UserError.cancelled() sets, unlike the null-value case in processCredential.
            response.returnError(UserError.cancelled())
            return
        }

        val value = credentialResultForShowingPasswordDialog.value

        // Credentials and a null value share a branch; processCredential separates them.
        // CreateNewProfileAction resolves the promise successfully with NoCard instead of
        // rejecting it.
        when (value) {
            is Credentials, null -> {
                processCredential(credentialResultForShowingPasswordDialog, email, additionalLoginTypeInformation, cardName, deviceId, loginReason, userAddressComponent, userValidationComponent, response, isFirstLogin)
            }
            is CreateNewProfileAction -> {
                response.returnValue(NoCard)
            }
        }
    }

    /**
     * Offers validation. A null or negative answer rejects with userWithoutValidation and records
     * a validate-later choice. A yes runs validateUser with the user's token.
     */
    private fun obtainValidation(loginReason: LoginReason, userValidationComponent: UserValidationComponentInterface, response: Promise<CardState, UserError, Unit>, email: String, user: User) {
        val yesForValidationResult = userValidationSuggestionProvider.suggestValidation().waitForResult()

        val yesForValidation = yesForValidationResult.value
        if (yesForValidation != null && yesForValidation) {
            userTrackingProvider.trackUserChoseToValidateNow()
            val result = userValidationComponent.validateUser(user.token).waitForResult()

            if (result.error != null) {
                // hasAddress in this method reflects only whether userAddress exists, not its
                // hasCustomerAddress flag. Example: a userAddress whose hasCustomerAddress is
                // false still gives true here and in handleSuccess.
                val error = UserError.userWithoutValidation(LocalUser(user, user.userAddress != null))
                userTrackingProvider.trackCreateError(UserTrackingError.userError(error))
                // Ask again until the user validates or declines
                obtainValidation(loginReason, userValidationComponent, response, email, user)
            } else {

                handleSuccess(loginReason, user, user.userAddress != null, response)
            }
        } else {
            val error = UserError.userWithoutValidation(LocalUser(user, user.userAddress != null))
            userTrackingProvider.trackCreateError(UserTrackingError.userError(error))
            userTrackingProvider.trackUserChoseToValidateLater()
            response.returnError(error)
        }
    }

    /**
     * Reached only from obtainCredentials, with a Credentials value or null. A null value rejects
     * as cancelled. From here on, the email inside the credentials replaces the email passed in.
     */
    private fun processCredential(credentialResultForShowingPasswordDialog: Result<UserPasswordProviderResult, Exception?>, email: String, additionalLoginTypeInformation: AdditionalLoginTypeInformation?, cardName: String?, deviceId: String, loginReason: LoginReason,
                                  userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?,
                                  response: Promise<CardState, UserError, Unit>, isFirstLogin: Boolean) {
        if (credentialResultForShowingPasswordDialog.value == null) {
            val error = UserError.cancelled()
            // Marked unhandled explicitly, unlike the prompt-error path in obtainCredentials.
            error.isHandled = false
            response.returnError(error)
            return
        }

        // The cast holds because obtainCredentials routes only Credentials or null here, and null
        // returned above.
        val credentials = credentialResultForShowingPasswordDialog.value as Credentials
        validatePassword(additionalLoginTypeInformation, deviceId, cardName, loginReason, userAddressComponent, userValidationComponent,
                response, credentials.email, credentials.password, isFirstLogin)
    }

    /**
     * isBlank rejects both empty and whitespace-only passwords, for example "   ". The
     * passwordNotValid error is tracked and shown, and the flow waits for the display before
     * reopening the prompt. Any other password goes on to obtainConsent.
     */
    private fun validatePassword(additionalLoginTypeInformation: AdditionalLoginTypeInformation?, deviceId: String,
                                 cardName: String?, loginReason: LoginReason,
                                 userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?,
                                 response: Promise<CardState, UserError, Unit>, email: String, password: String, isFirstLogin: Boolean) {
        if (password.isBlank()) {
            val error = UserInfoValidationError.passwordNotValid()
            userTrackingProvider.trackLoginError(UserTrackingError.infoValidationError(error))
            errorHandlerComponent.showError(error).waitForResult()
            obtainCredentials(additionalLoginTypeInformation, cardName, deviceId, loginReason, email, userAddressComponent, userValidationComponent, response, isFirstLogin)
        } else {
            obtainConsent(additionalLoginTypeInformation, cardName, deviceId, loginReason, userAddressComponent, userValidationComponent, response, email, password, isFirstLogin)
        }
    }

    /**
     * The companion helper receives the component explicitly and reaches its private members
     * through it.
     */
    companion object {
        /**
         * Order is device id, then activation, then the password prompt. A null device id stops
         * here because deviceId has already rejected the promise. Activation failure ends the flow
         * as cancelled before any prompt. After success, the flow is the same as login with
         * isFirstLogin false.
         */
        private fun magicLinkLogin(component: LoginUserComponent, promise: Promise<CardState, UserError, Unit>, additionalLoginTypeInformation: AdditionalLoginTypeInformation?, cardName: String?, loginReason: LoginReason, email: String, userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?){
            val deviceId = component.deviceId(promise) ?: return

            val result = component.userPasswordActivationProvider.activate().waitForResult()

            if (result.error != null){
                promise.returnError(UserError.cancelled())
            } else {
                component.obtainCredentials(additionalLoginTypeInformation,
                        cardName,
                        deviceId,
                        loginReason,
                        email,
                        userAddressComponent,
                        userValidationComponent,
                        promise,
                        false)
            }


        }
    }
    //endregion

}
