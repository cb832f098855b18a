package onboarding

import app.dispatch3.ComponentPerformer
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
        // Returns at once; ComponentPerformer receives the page, this component and the promise,
        // and settles the promise later.
        async(ComponentPerformer(page, this, promise))
        return promise
    }
}
