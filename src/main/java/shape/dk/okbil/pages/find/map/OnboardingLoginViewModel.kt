/*
 * Drives the onboarding login prompt card on the map by building an OnboardingLoginPageComponent
 * from the app's component factory and reporting card visibility through the showLoginCard
 * callback. Construction subscribes to whether the card should show. After that, each click
 * handler either forwards the login result or records a dismissal, so every visibility change
 * reaches the screen through that one callback.
 */
package shape.dk.okbil.pages.find.map

import androidx.compose.runtime.internal.StabilityInferred

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.former_users.FormerUsersFileCreationComponent
import app.dispatch3.FormerUsersOnboardingTypeComponent

import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingLoginPageComponent
import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingLoginPageComponentProtocol

@StabilityInferred(parameters = 0)
class OnboardingLoginViewModel(
    private val showLoginCard: (Boolean) -> Unit,
) {
    private val pageComponent: OnboardingLoginPageComponentProtocol

    /**
     * Subscribing during construction lets the callback receive visibility updates for the whole
     * life of this object, before any click happens.
     */
    init {
        pageComponent =
            AppComponentFactory.instance.run {
                OnboardingLoginPageComponent(
                    AppConfigurationComponentV2(),
                    locationStore(),
                    
                        onboardingFlowCoordinator(),
                    appPreferences,
                    
                        FormerUsersOnboardingTypeComponent(FormerUsersFileCreationComponent()),
                    userStoreComponent = userStore(),
                )
            }

        pageComponent.shouldShowOnboardingLoginPromptCardView().onMainNotification {
            showLoginCard(it)
        }
    }

    fun onCreateLoginClicked() {
        // The card's visibility follows the Boolean that login() produces, rather than being
        // hidden straight away.
        pageComponent.login().onMainValue {
            showLoginCard(it)
        }
    }

    fun onDeclineLoginClicked() {
        // The dismissal is recorded in the component first and the card is hidden at once, without
        // waiting for any result.
        pageComponent.dismissedLoginPromptCard()
        showLoginCard(false)
    }
}
