/*
 * Supplies the onboarding flow page to show, or fails with an IOException.
 */
package onboarding2

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import java.io.IOException

interface PageSelectionProvider {
    fun selectedPage() : Promise<OnboardingFlowPage, IOException, Unit>
}
