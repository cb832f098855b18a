/*
 * Result of an onboarding flow: either completed at a given flow page, or cancelled.
 */
package dk.brarono.okbilistkit.components.models.onboarding

sealed class OnboardingObject {
    data class completedOnboardingObject(val onboardingFlowPage: OnboardingFlowPage) : OnboardingObject()
    object cancelled : OnboardingObject()
}
