/*
 * Handles an onboarding page being finished, resolving when done or failing with an IOException.
 */
package onboarding2

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import java.io.IOException

interface OnboardingCompletionHandler {
    fun completed(page: OnboardingFlowPage) : Promise<Void, IOException, Unit>
}
