package onboarding

import app.dispatch3.WelcomePageProtocol
import onboarding2.PagePresenter
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import java.io.IOException

/**
 * Both dependencies are nullable.
 */
class OnboardingFlowComponent(val flowSource: WelcomePageProtocol?, val stateStore: PagePresenter?): Component(), OnboardingFlowPresenter {

    override fun presentPage(page: OnboardingFlowPage): Promise<Void, IOException, Unit> {
        val promise = Promise<Void, IOException, Unit>()
        // Returns at once; the promise settles after the page is presented. Fuel, wash and parking
        // pages are presented by the flow, a gift card page by the state store, any other page
        // not at all. (The shrinker-merged ComponentPerformer, kind 1, held this body.)
        async(Runnable {
            when (page) {
                OnboardingFlowPage.fuel, OnboardingFlowPage.wash, OnboardingFlowPage.parking -> flowSource?.selectPage(page)?.waitForResult()
                OnboardingFlowPage.giftcard -> stateStore?.present()?.waitForResult()
            }
            promise.returnValue(null)
        })
        return promise
    }
}
