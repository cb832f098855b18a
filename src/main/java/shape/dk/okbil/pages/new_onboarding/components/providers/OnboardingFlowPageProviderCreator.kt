/*
 * Builds the step view models that the provider components push, with one method for each
 * onboarding step.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowPageViewModel
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowWelcomePageViewModel
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingGiftcardProviderViewModel
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingUserLoginPageViewModel

/**
 * No instance is cached: every call returns a new view model, so each push gets its own step and
 * its own promise.
 */
class OnboardingFlowPageProviderCreator : OnboardingFlowPageProviderCreatorInterface {

    override fun addWelcomeViewcontroller(): OnboardingFlowWelcomePageProviderNavigationStepInterface {
        // The view model is returned as the step interface, so callers see only its promise method
        // and navigation identifier.
        return OnboardingFlowWelcomePageViewModel()
    }

    override fun addOnboardingPageController(): OnboardingFlowPageProviderNavigationStepInterface {
        return OnboardingFlowPageViewModel()
    }

    override fun addOnboardingLoginPageController(): OnboardingLoginProviderNavigationStepInterface {
        return OnboardingUserLoginPageViewModel()
    }

    override fun addOnboardingGiftcardPageController(): OnboardingGiftcardProviderNavigationStepInterface {
        return OnboardingGiftcardProviderViewModel()
    }
}
