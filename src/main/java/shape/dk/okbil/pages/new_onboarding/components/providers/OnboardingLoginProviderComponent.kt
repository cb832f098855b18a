/*
 * Presents the onboarding login step and hands the caller the UserFlowState it ends with. present
 * passes the work through async to runPresent, which moves onto the main executor, gets a new
 * login view model from the creator and pushes it. The step's promise is relayed to the outer one
 * on the component's executor, with a UserFlowState as the value and an IOException as the error.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import java.io.IOException
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import onboarding2.FlowPresenter
import app.promise.UserFlowState

class OnboardingLoginProviderComponent(navigationPresenterCreator: NavigationPresenterCreator, private val onboardingFlowPageProvider: OnboardingFlowPageProviderCreatorInterface) : NavigationComponent(navigationPresenterCreator), FlowPresenter{
    override fun present(): Promise<UserFlowState, IOException, Unit> {
            // The same promise object is handed to the helper and returned, so the caller sees
            // what the login step's callbacks settle.
            val promise = Promise<UserFlowState, IOException, Unit>()
            async { runPresent(this, promise) }
            return promise
        }
    
    companion object {
        
            // Navigation has to happen on the main thread
            private fun runPresent(component : OnboardingLoginProviderComponent, promise: Promise<UserFlowState, IOException, Unit>) {
                ComponentKit.getMainExecutor().execute { presentLoginPage(component, promise) }
            }
       private fun presentLoginPage(component : OnboardingLoginProviderComponent, promise: Promise<UserFlowState, IOException, Unit>) {
                val nc = component.onboardingFlowPageProvider.addOnboardingLoginPageController()
                // push gives back the element as the login step interface, or null, in which case
                // no handlers are attached.
                val presenter: OnboardingLoginProviderNavigationStepInterface? = component.navigationPresenterCreator.presenter.push(nc,true)
                if(presenter != null){
                // onError is chained on what onValue returns, so both outcomes of the one step
                // promise are relayed.
                presenter.present().onValue({ userFlowState -> returnPresentValue(promise, userFlowState) },component.executor).onError({ e -> returnPresentError(promise, e) },component.executor)
                }
            }
        /**
         * The state from the step is passed on unchanged.
         */
        private fun returnPresentValue(promise: Promise<UserFlowState, IOException, Unit>, userFlowState: UserFlowState) {
                promise.returnValue(userFlowState)
            }
         private fun returnPresentError(promise: Promise<UserFlowState, IOException, Unit>, e: IOException) {
                promise.returnError(e)
            }
    }
}
