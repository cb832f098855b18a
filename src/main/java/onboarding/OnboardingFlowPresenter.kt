/*
 * Asks for one onboarding flow page to be presented, answering through a void promise.
 */
package onboarding

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import java.io.IOException

interface OnboardingFlowPresenter {
    fun presentPage(page: OnboardingFlowPage): Promise<Void, IOException, Unit>
}
