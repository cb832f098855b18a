/*
 * The two onboarding variants the feature flag selects between.
 */
package app.dispatch3

sealed class OnboardingFeatureConfiguratorType {
    object newOnboarding : OnboardingFeatureConfiguratorType()
    object oldOnboarding : OnboardingFeatureConfiguratorType()
}
