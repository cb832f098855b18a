/*
 * Declares the factory that the provider components call on the main executor to get a fresh step
 * to push, with one method for each step type.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

interface OnboardingFlowPageProviderCreatorInterface {

    fun addWelcomeViewcontroller(): OnboardingFlowWelcomePageProviderNavigationStepInterface

    fun addOnboardingPageController(): OnboardingFlowPageProviderNavigationStepInterface

    fun addOnboardingLoginPageController(): OnboardingLoginProviderNavigationStepInterface

    fun addOnboardingGiftcardPageController(): OnboardingGiftcardProviderNavigationStepInterface
}
