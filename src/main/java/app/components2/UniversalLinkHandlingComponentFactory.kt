package app.components2

import app.di.AppComponentFactory
import app.links.OnboardingFlowComponent

object UniversalLinkHandlingComponentFactory : () -> Any {
    override fun invoke(): Any {
        // Both flags are fixed to false here; the coordinator comes from the factory's
        // onboardingFlowCoordinator property.
        return OnboardingFlowComponent(
            universalLinkHandlingComponentInterface = AppComponentFactory.instance.universalLinkHandling,
            errorHandlerComponentInterface = AppComponentFactory.instance.paymentCardStore,
            stateComponentInterface = AppComponentFactory.instance.stateComponent,
            onboardingFlowCoordinatorComponentProtocol = AppComponentFactory.instance.onboardingFlowCoordinator,
            turnPhoneCheckEnabled = false,
            serviceIsSet = false
        )
    }
}
