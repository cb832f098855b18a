/*
 * Lets a caller ask which onboarding page was picked, and report a page as done, by pushing the
 * matching step onto the navigation stack and relaying that step's answer. Each public method
 * creates a promise and passes it, with the component, to a companion helper through async. The
 * helper moves onto the main executor, builds the step through the creator and pushes it. The
 * pushed step's own promise is then forwarded into the outer one, value to value and error to
 * error, with both callbacks run on the component's executor.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import java.io.IOException
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import onboarding2.OnboardingCompletionHandler
import onboarding2.PageSelectionProvider

class OnboardingFlowPageProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val onboardingFlowPageProvider: OnboardingFlowPageProviderCreatorInterface
) : NavigationComponent(navigationPresenterCreator), PageSelectionProvider,
    OnboardingCompletionHandler {


    /**
     * The same promise object goes to the helper and back to the caller, so the caller sees
     * whatever the welcome step's callbacks later settle.
     */
    override fun selectedPage(): Promise<OnboardingFlowPage, IOException, Unit> {
        val promise = Promise<OnboardingFlowPage, IOException, Unit>()
        async { runSelectedPage(this, promise) }
        return promise
    }

    override fun completed(page: OnboardingFlowPage): Promise<Void, IOException, Unit> {
        val promise = Promise<Void, IOException, Unit>()
        async { runCompleted(this, page, promise) }
        return promise
    }

    companion object {

        // Navigation has to happen on the main thread
        private fun runSelectedPage(
            component: OnboardingFlowPageProviderComponent,
            promise: Promise<OnboardingFlowPage, IOException, Unit>
        ) {
            ComponentKit.getMainExecutor().execute { showWelcomePage(component, promise) }
        }

        private fun showWelcomePage(
            component: OnboardingFlowPageProviderComponent,
            promise: Promise<OnboardingFlowPage, IOException, Unit>
        ) {
            // The creator returns a new welcome view model on each call, so asking twice pushes
            // two separate steps.
            val nc = component.onboardingFlowPageProvider.addWelcomeViewcontroller()
            // push gives back the element typed as the step interface, or null, in which case no
            // handlers are attached.
            val presenter: OnboardingFlowWelcomePageProviderNavigationStepInterface? = component.navigationPresenterCreator.presenter.push(nc, true)
            if (presenter != null) {
                // onError is chained on what onValue returns, so both handlers sit on the same
                // step promise and either outcome reaches the outer promise.
                presenter.selectedPage().onValue(
                    { page -> returnSelectedPageValue(promise, page) },
                    component.executor
                ).onError({ e -> returnSelectedPageError(promise, e) }, component.executor)
            }
        }


        private fun completeOnboardingPage(
            component: OnboardingFlowPageProviderComponent,
            page: OnboardingFlowPage,
            promise: Promise<Void, IOException, Unit>
        ) {
            // These are the same steps as showWelcomePage, but with the onboarding page step,
            // which is handed the page to complete.
            val nc = component.onboardingFlowPageProvider.addOnboardingPageController()
            val presenter: OnboardingFlowPageProviderNavigationStepInterface? = component.navigationPresenterCreator.presenter.push(nc, true)
            if (presenter != null) {
                presenter.completed(page).onValue(
                    { v -> returnCompletedValue(promise, v) },
                    component.executor
                ).onError({ e -> returnCompletedError(promise, e) }, component.executor)
            }
        }


        private fun returnSelectedPageValue(
            promise : Promise<OnboardingFlowPage, IOException, Unit>, page : OnboardingFlowPage
        ){
            promise.returnValue(page)

        }


        private fun returnSelectedPageError(
            promise : Promise<OnboardingFlowPage, IOException, Unit>, e: IOException
        ){
            promise.returnError(e)
        }

        private fun returnCompletedValue(
            promise : Promise<Void, IOException, Unit>, v : Void?
        ){
            // Void has no instance, so the outer promise is settled with null and the step's value
            // v is not passed on.
            promise.returnValue(null)

        }


        private fun returnCompletedError(
            promise : Promise<Void, IOException, Unit>, e: IOException
        ){
            promise.returnError(e)
        }


        // Navigation has to happen on the main thread
        private fun runCompleted(
            component: OnboardingFlowPageProviderComponent, page: OnboardingFlowPage,
            promise: Promise<Void, IOException, Unit>
        ) {
            ComponentKit.getMainExecutor().execute {
                completeOnboardingPage(
                    component,
                    page,
                    promise
                )
            }
        }


    }
}
