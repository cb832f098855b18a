/*
 * Builds a links OnboardingFlowComponent from universal link handling, the error handler, the
 * state component and the onboarding flow coordinator, all read from AppComponentFactory. Its two
 * boolean arguments are both passed as false.
 */
package app.components2

import app.di.AppComponentFactory
import app.links.OnboardingFlowComponent

object UniversalLinkHandlingComponentFactory : () -> Any {
    override fun invoke(): Any {
        return OnboardingFlowComponent(
            AppComponentFactory.instance.universalLinkHandling,
            AppComponentFactory.instance.errorHandler,
            AppComponentFactory.instance.stateComponent,
            AppComponentFactory.instance.onboardingFlowCoordinator,
            false,
            false
        )
    }
}
