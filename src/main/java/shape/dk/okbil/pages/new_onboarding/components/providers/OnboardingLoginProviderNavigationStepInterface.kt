/*
 * Types the login step that the login provider pushes: a FlowPresenter whose promise yields a
 * UserFlowState, carrying a navigation identifier.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import dk.brarono.componentkit2.Promise
import java.io.IOException
import app.dialog.NavigationElement
import onboarding2.FlowPresenter
import app.promise.UserFlowState

interface OnboardingLoginProviderNavigationStepInterface : FlowPresenter, NavigationElement{
    override val navigationIdentifier: String
    override fun present(): Promise<UserFlowState, IOException, Unit>;
}
