/*
 * Chooses the onboarding variant from the newOnboarding feature flag, checked with remote config
 * enabled, and delivers it through a promise: an enabled flag gives newOnboarding, a disabled one
 * gives oldOnboarding.
 */
package app.dispatch3

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import featureflags.AppStore
import featureflags.FeatureFlag
import java.io.IOException

internal class FeatureFlagOnboardingConfigurator(
    val featureFlagComponent: AppStore
) : Component(), FeatureConfiguratorProtocol {

    /**
     * A custom getter, so each read starts a new async flag check instead of reusing an earlier
     * result.
     */
    override val featureConfigurator: Promise<OnboardingFeatureConfiguratorType, IOException, Unit>
        get() =
            async { _ ->
                val isFeatureEnabled = featureFlagComponent.isFeatureFlagEnabled(
                    featureFlag = FeatureFlag.newOnboarding,
                    checkRemoteConfig = true
                ).waitForResult().value

                success(
                    if (isFeatureEnabled) {
                        OnboardingFeatureConfiguratorType.newOnboarding
                    } else {
                        OnboardingFeatureConfiguratorType.oldOnboarding
                    }
                )
            }
}
