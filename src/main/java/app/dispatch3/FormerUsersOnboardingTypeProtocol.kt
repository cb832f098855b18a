/*
 * Supplies, as a promise, whether onboarding follows the former-user or normal flow.
 */
package app.dispatch3

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface FormerUsersOnboardingTypeProtocol {
    val onboardingType: Promise<OnboardingVariationTypes, IOException, Unit>
}
