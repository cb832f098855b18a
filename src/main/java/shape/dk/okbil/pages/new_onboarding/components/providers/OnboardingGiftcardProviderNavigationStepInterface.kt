/*
 * Types the gift card step that the provider components push: a PagePresenter whose present
 * promise ends with Unit, plus a navigation identifier.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import dk.brarono.componentkit2.Promise
import java.io.IOException
import app.dialog.NavigationElement
import onboarding2.PagePresenter

interface OnboardingGiftcardProviderNavigationStepInterface : PagePresenter,NavigationElement{
    override val navigationIdentifier: String
    override fun present(): Promise<Unit, IOException, Unit>;
}
