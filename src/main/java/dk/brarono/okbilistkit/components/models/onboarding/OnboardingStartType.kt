/*
 * How onboarding begins: the normal flow, or a deep link straight to a given page.
 */
package dk.brarono.okbilistkit.components.models.onboarding

sealed class OnboardingStartType {
    object normal : OnboardingStartType()
    data class deepLink(val page: OnboardingFlowPage) : OnboardingStartType()
}
