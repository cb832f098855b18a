/*
 * Types the welcome step that is pushed to learn the chosen onboarding page: its promise yields
 * that page, and it carries a navigation identifier as a navigation element.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import java.io.IOException
import app.dialog.NavigationElement
import onboarding2.PageSelectionProvider

interface OnboardingFlowWelcomePageProviderNavigationStepInterface : PageSelectionProvider,
    NavigationElement {

    override val navigationIdentifier: String

    override fun selectedPage(): Promise<OnboardingFlowPage, IOException, Unit>

}
