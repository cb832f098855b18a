/*
 * Types the step that is pushed to finish an onboarding page: it takes the page, reports
 * completion through a promise, and carries a navigation identifier as a navigation element.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import java.io.IOException
import app.dialog.NavigationElement
import onboarding2.OnboardingCompletionHandler

interface OnboardingFlowPageProviderNavigationStepInterface : OnboardingCompletionHandler,
    NavigationElement {

    override fun completed(page: OnboardingFlowPage): Promise<Void, IOException, Unit>

    override val navigationIdentifier: String

}
