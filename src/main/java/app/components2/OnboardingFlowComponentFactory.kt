/*
 * Wires the whole onboarding flow and returns its coordinator. Three navigators are built, each a
 * NavigationPresenterCreator over its own dialog creator and its own new NavigationStack. One
 * serves the welcome page, one is shared by the onboarding page, giftcard and login providers, and
 * one serves the login popover. A single page provider creator feeds every provider. The login
 * component and the welcome page component are each passed to two consumers, so both consumers of
 * each hold the same object.
 */
package app.components2

import app.di.AppComponentFactory
import navigation.DialogCategory
import dk.brarono.okbilistkit.components.models.former_users.FormerUsersFileCreationComponent
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.parking.flow.OnboardingPageComponent
import onboarding.OnboardingFlowComponent
import app.promise.UserPresentComponent
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import app.dispatch3.FeatureFlagOnboardingConfigurator
import app.dispatch3.FormerUsersOnboardingTypeComponent
import app.dispatch3.OnboardingFlowCoordinator
import app.dispatch3.WelcomePageComponent
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingFlowPageProviderComponent
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingFlowPageProviderCreator
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingGiftcardCoordinatorComponent
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingGiftcardProviderComponent
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingLoginProviderComponent

object OnboardingFlowComponentFactory : () -> Any {
    override fun invoke(): Any {
        // factory is read once here, so every later member in this call comes from the same
        // AppComponentFactory instance.
        val factory = AppComponentFactory.instance
        // The feature flag configurator is built over the stations cache and goes to the
        // coordinator as its first argument.
        val featureFlagOnboardingConfigurator = FeatureFlagOnboardingConfigurator(factory.stationsCache)
        // One page provider creator is shared by all onboarding providers
        val pageProviderCreator = OnboardingFlowPageProviderCreator()
        // The onboarding type is decided by a former-users component that gets its own new file
        // creation component.
        val onboardingTypeComponent = FormerUsersOnboardingTypeComponent(
            FormerUsersFileCreationComponent()
        )
        // The welcome page navigator has its own NavigationStack, so welcome navigation does not
        // share a stack with the onboarding pages. It still uses the shared page provider creator.
        // The forced priority and the welcome page category choose the dialog it presents.
        val welcomePageProvider = OnboardingFlowPageProviderComponent(
            NavigationPresenterCreator(
                DialogDaldaTraCreator(
                    DialogPriority.forced,
                    AnyNavigationViewModel(DialogCategory.NewOnboardingWelcomePage)
                ),
                NavigationStack(),
                false
            ),
            pageProviderCreator
        )
        // The onboarding page navigator is shared by the page, giftcard and login providers
        val onboardingPageNavigator = NavigationPresenterCreator(
            DialogDaldaTraCreator(
                DialogPriority.forced,
                AnyNavigationViewModel(DialogCategory.NewOnboardingPage)
            ),
            NavigationStack(),
            false
        )
        // The onboarding page, giftcard and login providers all push onto the one navigator built
        // above, so they share its stack.
        val onboardingPageProvider = OnboardingFlowPageProviderComponent(
            onboardingPageNavigator,
            pageProviderCreator
        )
        // This one login dialog creator backs both the login navigator and the coordinator status
        // component, so status and navigation refer to the same popover creator.
        val loginPopoverCreator = DialogDaldaTraCreator(
            DialogPriority.forced,
            AnyNavigationViewModel(DialogCategory.Login),
            DialogCategory.Login
        )
        // The login navigator gets a NavigationStack separate from the onboarding page stack.
        val loginNavigator = NavigationPresenterCreator(loginPopoverCreator, NavigationStack(), false)
        val coordinatorStatusComponent = UserCoordinatorStatusComponent(loginPopoverCreator)
        // Named arguments tie the login component to this flow's login navigator, the onboarding
        // login reason and the status component. This single instance is then given to both the
        // giftcard coordinator and the user present component.
        val loginComponent = factory.createUserComponent(
            navigationPresenterCreator = loginNavigator,
            loginNavigationStepItemsCreator = OnboardingPageComponent(
                loginReason = LoginReason.onboarding
            ),
            userCoordinatorStatusComponent = coordinatorStatusComponent
        )
        // The welcome page component goes to the coordinator directly and also inside
        // OnboardingFlowComponent, so both hold the same instance.
        val welcomePageComponent = WelcomePageComponent(
            welcomePageProvider,
            onboardingPageProvider
        )
        // Giftcard coordination combines the factory's observer navigator, the shared login
        // component and a giftcard provider on the onboarding page navigator.
        val giftcardCoordinator = OnboardingGiftcardCoordinatorComponent(
            factory.observerNavigator,
            loginComponent,
            OnboardingGiftcardProviderComponent(onboardingPageNavigator, pageProviderCreator)
        )
        // Nothing built here is stored by this object, so each call builds a fresh flow with new
        // stacks and navigators, owned by the returned coordinator.
        return OnboardingFlowCoordinator(
            featureFlagOnboardingConfigurator,
            onboardingTypeComponent,
            welcomePageComponent,
            OnboardingFlowComponent(
                welcomePageComponent,
                giftcardCoordinator
            ),
            UserPresentComponent(
                loginComponent,
                OnboardingLoginProviderComponent(
                    onboardingPageNavigator,
                    pageProviderCreator
                )
            ),
            factory.stateComponent,
            factory.messageComponent
        )
    }
}
