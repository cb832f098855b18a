/*
 * The welcome page contract: reading the page to show and reporting which page was chosen.
 */
package app.dispatch3

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import java.io.IOException

interface WelcomePageProtocol {
    val selectedPage: Promise<OnboardingFlowPage, IOException, Unit>

    fun selectPage(page: OnboardingFlowPage): Promise<Void?, IOException, Unit>
}
