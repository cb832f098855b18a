/*
 * The four onboarding pages as singleton cases: fuel, wash, parking and giftcard.
 */
package dk.brarono.okbilistkit.components.models.onboarding

sealed class OnboardingFlowPage {
        object fuel : OnboardingFlowPage()
        object wash : OnboardingFlowPage()
        object parking : OnboardingFlowPage()
        object giftcard : OnboardingFlowPage()
    }
