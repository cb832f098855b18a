/*
 * Acts as a plain factory for LoginNavigationItemsCreatorProtocol and holds nothing but
 * loginReason. Nothing is cached, so a step asked for twice gets two separate view models, and no
 * state carries over between presentations of the same step.
 */
package app.parking.flow

import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationItemsCreatorProtocol
import dk.brarono.okbilistkit.entities.user.LoginReason
import shape.dk.okbil.pages.user_login.AlternativLoginFlowViewModel
import shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserConsentNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserCreationConfirmedNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserEmailNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserFirstLoginNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserLoginPasswordNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserPasswordActivationNavigationStepViewModel
import shape.dk.okbil.pages.user_login.ValidationNavigationStepViewModel
import shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel

/**
 * The login flow's steps: each call builds a fresh step view model. The login reason goes to the
 * e-mail step, and the confirmation step is told whether the login is part of onboarding.
 */
class OnboardingPageComponent(private val loginReason: LoginReason) : LoginNavigationItemsCreatorProtocol {

    /**
     * This is the only step that receives the reason itself, unchanged.
     */
    override fun userEmailProviderComponentViewController() = UserEmailNavigationStepViewModel(loginReason)

    /**
     * The profile-info, password, address and consent steps take no arguments and ignore the
     * reason.
     */
    override fun userInfoProviderComponentViewController() = UserCreateProfileInfoNavigationStepViewModel()

    override fun userPasswordProviderComponentViewController() = UserLoginPasswordNavigationStepViewModel()

    override fun addAddressProviderComponentViewController() = UserAddressNavigationStepViewModel()

    override fun addConsentProviderComponentViewController() = UserConsentNavigationStepViewModel()

    override fun addUsePasswordCreationProviderComponentViewController() = UserPasswordActivationNavigationStepViewModel()

    /**
     * Gets true only when the reason is exactly LoginReason.onboarding; every other reason gives
     * false.
     */
    override fun addUserLoginConfirmProviderComponentViewController() =
        UserCreationConfirmedNavigationStepViewModel(loginReason == LoginReason.onboarding)

    /**
     * Validation and its suggestion step come from separate creators, and each returns a new
     * instance on every call.
     */
    override fun createUserValidationViewController() = ValidationNavigationStepViewModel()

    override fun createUserValidationSuggestionViewController() = ValidationSuggestionStepViewModel()

    /**
     * The alternative-login and first-login steps also take no arguments, so their view models
     * look the same whatever the login reason.
     */
    override fun addAlternativeLoginFlowProviderComponentViewController() = AlternativLoginFlowViewModel()

    override fun userFirstLoginProviderComponentViewController() = UserFirstLoginNavigationStepViewModel()
}
