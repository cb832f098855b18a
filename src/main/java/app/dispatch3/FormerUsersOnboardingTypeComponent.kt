/*
 * Classifies the user from whether the former-users file exists, resolving the promise with
 * onboardingTypeFormerUserFlow when it does and onboardingTypeNormalFlow when it does not.
 */
package app.dispatch3

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.former_users.FormerUsersComponentInterface
import java.io.IOException

internal class FormerUsersOnboardingTypeComponent(
    val formerUsersFileCreationComponent: FormerUsersComponentInterface
) : Component(), FormerUsersOnboardingTypeProtocol {

    /**
     * Evaluated on every read, so each access checks the file again rather than caching the
     * answer.
     */
    override val onboardingType: Promise<OnboardingVariationTypes, IOException, Unit>
        get() =
            async { _ ->
                val hasInstalledBefore =
                        formerUsersFileCreationComponent.checkIfFileExist().waitForResult().value
                val type =
                        if (hasInstalledBefore) {
                            OnboardingVariationTypes.onboardingTypeFormerUserFlow
                        } else {
                            OnboardingVariationTypes.onboardingTypeNormalFlow
                        }
                success(type)
            }
}
