/*
 * Supplies, as a promise, which onboarding variant the coordinator should show.
 */
package app.dispatch3

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface FeatureConfiguratorProtocol {
    val featureConfigurator: Promise<OnboardingFeatureConfiguratorType, IOException, Unit>
}
