/*
 * Presents the gift card onboarding step and relays how it ended to the caller. present passes the
 * work through async to runPresent, which moves onto the main executor. There it gets a new gift
 * card view model from the creator and pushes it on the navigation presenter. The step's own
 * promise is then relayed value to value and error to error, on the component's executor.
 */
package shape.dk.okbil.pages.new_onboarding.components.providers

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import java.io.IOException
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import onboarding2.PagePresenter

class OnboardingGiftcardProviderComponent(navigationPresenterCreator: NavigationPresenterCreator, private val onboardingFlowPageProvider: OnboardingFlowPageProviderCreatorInterface) : NavigationComponent(navigationPresenterCreator), PagePresenter{
    override fun present(): Promise<Unit, IOException, Unit> {
            // The same promise object is handed to the helper and returned, so whatever the helper
            // settles is what the caller sees.
            val promise = Promise<Unit, IOException, Unit>()
            async { runPresent(this, promise) }
            return promise
        }
    
    companion object {
        
            // Navigation has to happen on the main thread
            private fun runPresent(component : OnboardingGiftcardProviderComponent, promise: Promise<Unit, IOException, Unit>) {
                ComponentKit.getMainExecutor().execute { presentGiftcardPage(component, promise) }
            }
       private fun presentGiftcardPage(component : OnboardingGiftcardProviderComponent, promise: Promise<Unit, IOException, Unit>) {
                val nc = component.onboardingFlowPageProvider.addOnboardingGiftcardPageController()
                // push gives back the element typed as the gift card step interface, so present
                // can be called on it directly.
                val presenter: OnboardingGiftcardProviderNavigationStepInterface? = component.navigationPresenterCreator.presenter.push(nc,true)
                // When push returns null, no callbacks are attached and this promise is
                // settled with an error.
                if(presenter != null){
                // onError is chained on what onValue returns, so both handlers sit on the one step
                // promise.
                presenter.present().onValue({ value -> returnPresentValue(promise, value) },component.executor).onError({ e -> returnPresentError(promise, e) },component.executor)
                } else {
                    returnPresentError(promise, IOException("Gift card step could not be pushed"))
                }
            }
        private fun returnPresentValue(promise: Promise<Unit, IOException, Unit>, value: Unit) {
                promise.returnValue(value)
            }
         private fun returnPresentError(promise: Promise<Unit, IOException, Unit>, e: IOException) {
                promise.returnError(e)
            }
    }
}
