/*
 * Onboarding variants; FormerUsersOnboardingTypeComponent produces only the first two, never
 * OtherFlow.
 */
package app.dispatch3

sealed class OnboardingVariationTypes {
    object onboardingTypeFormerUserFlow : OnboardingVariationTypes()
    object onboardingTypeNormalFlow : OnboardingVariationTypes()
    object OtherFlow : OnboardingVariationTypes()
}
