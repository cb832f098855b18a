/*
 * Decides whether onboarding is shown and which variant, and passes completion events on to
 * registered observers. startOnboardingFlow runs showOnboarding inside async only while started is
 * false. showOnboarding reads the login state, then the former-user type, then the feature
 * configurator and, for the new variant, the welcome page, before presenting through
 * onboardingAnalytics or onboardingRouter. The started flag is shared by startOnboardingFlow,
 * showOnboarding and isOnboardingFlowPresented.
 */
package app.dispatch3

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.messages.MessageTriggerComponentInterface
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowCoordinatorComponentProtocol
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingObject
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingStartType
import app.util.date.ObserverKey
import app.promise.UserPresentable
import onboarding.OnboardingFlowPresenter
import java.io.IOException
import java.util.WeakHashMap

class OnboardingFlowCoordinator(
        val featureConfigurator: FeatureConfiguratorProtocol,
        val formerUsersTypeProvider: FormerUsersOnboardingTypeProtocol,
        val welcomePageProvider: WelcomePageProtocol,
        val onboardingAnalytics: OnboardingFlowPresenter,
        val onboardingRouter: UserPresentable,
        val stateComponent: StateComponentInterface,
        val messageTriggerComponent: MessageTriggerComponentInterface
) : Component(), OnboardingFlowCoordinatorComponentProtocol {

    /**
     * Keys are held weakly, so a promise is dropped once nothing else references its key;
     * registering the same key again replaces the earlier promise.
     */
    val observers =
            WeakHashMap<ObserverKey, Promise<Void, IOException, OnboardingObject?>>()
    var started = false

    /**
     * The start type is not used, so every call behaves the same.
     */
    override fun startOnboardingFlow(type: OnboardingStartType) {
        async<Unit, Exception, Unit> { _ ->
            if (!started) {
                showOnboarding()
            }
            success(Unit)
        }
    }

    /**
     * Reports started as it is when the async block runs, not when this method is called.
     */
    override fun isOnboardingFlowPresented(): Promise<Boolean, IOException, Unit> =
            Promise<Boolean, IOException, Unit>().also { promise -> async { promise.resolve(started) } }

    override fun observeOnboardingCompletedFlow(
            observerKey: ObserverKey
    ): Promise<Void, IOException, OnboardingObject?> =
            Promise<Void, IOException, OnboardingObject?>().also {
                observers[observerKey] = it
            }

    /**
     * Calls notify, not resolve, on each stored promise, so one observer can receive several
     * completions.
     */
    fun notifyObservers(onboardingCompleted: OnboardingObject) {
        observers.forEach { _, promise -> promise.notify(onboardingCompleted) }
    }

    private fun showOnboarding() {
        // Only a logged-in user with the former-user type skips onboarding, and a null state
        // counts as logged out. That return leaves started false, so a later startOnboardingFlow
        // runs these checks again.
        if (stateComponent.currentState().waitForResult().value?.isLoggedIn == true) {
            val onboardingType = formerUsersTypeProvider.onboardingType.waitForResult().value
            if (onboardingType == OnboardingVariationTypes.onboardingTypeFormerUserFlow) {
                return
            }
        }

        val selectedPage =
                when (featureConfigurator.featureConfigurator.waitForResult().value) {
                    OnboardingFeatureConfiguratorType.newOnboarding ->
                            welcomePageProvider.selectedPage.waitForResult().value
                    else -> null
                }

        // Set before presenting so isOnboardingFlowPresented already reports true while the router
        // shows the flow. A selected page is presented by the page presenter; the old variant
        // (no page) presents the login onboarding.
        started = true
        if (selectedPage != null) {
            onboardingAnalytics.presentPage(selectedPage)
        } else {
            onboardingRouter.present()
        }
    }
}
