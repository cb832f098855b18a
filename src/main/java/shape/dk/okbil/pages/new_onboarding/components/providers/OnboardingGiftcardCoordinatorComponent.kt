/*
 * Shows the gift card step and, once it has ended, looks up the user and moves the tab navigator
 * to the user screen when a user is found. present passes the work through async to a companion
 * helper. That helper waits on the gift card presenter, starts the user lookup, and finishes in a
 * result callback on the component's executor. The outer promise is settled with Unit whether or
 * not a user came back, and no error from either step is passed on.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.user.flow.UserComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import java.io.IOException
import onboarding2.PagePresenter
import shape.dk.okbil.widgets.Screen as WorldPoint
import app.pages.ObserverNavigator

class OnboardingGiftcardCoordinatorComponent(
    private val tabBarController: ObserverNavigator,
    private val userComponent: UserComponentInterface,
    private val onboardingGiftcardProvider: PagePresenter
) : Component(), PagePresenter {


    override fun present(): Promise<Unit, IOException, Unit> {
        val promise = Promise<Unit, IOException, Unit>()
        async { presentGiftcardPageNextStep(this, promise) }
        return promise
    }

    companion object {

        private fun presentGiftcardPageNextStep(
            component: OnboardingGiftcardCoordinatorComponent,
            promise: Promise<Unit, IOException, Unit>
        ) {
            // Blocks until the gift card page is done, whatever its outcome
            component.onboardingGiftcardProvider.present().waitForResult()
            component.userComponent.user(false, true, LoginReason.manual)
                .onResult(
                    { result -> presentUserComponentOnLookup(component, promise, result) },
                    component.executor
                )
        }

        private fun presentUserComponentOnLookup(
            component: OnboardingGiftcardCoordinatorComponent,
            promise: Promise<Unit, IOException, Unit>,
            value: Result<*, *>
        ) {
            // A result with a null value skips the navigation, but the promise is still settled
            // with Unit below.
            if (value.value != null) {
                component.tabBarController.navigateTo(WorldPoint.user)
            }
            promise.returnValue(Unit)
        }

    }
}
