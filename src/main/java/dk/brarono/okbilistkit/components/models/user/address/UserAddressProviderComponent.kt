/*
 * Supplies an address by pushing an address entry step onto the navigation stack and passing on
 * that step's result. The step is created and pushed inside a task on the main executor. The
 * step's own address promise is then relayed to the returned promise, with the value and error
 * callbacks run on the component's executor.
 */
package dk.brarono.okbilistkit.components.models.user.address

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserAddressProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserAddressProviderNavigationStepInterface

class UserAddressProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val userAddressProviderViewController: UserAddressProviderComponentViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), UserAddressProviderInterface {

    override fun address(): Promise<UserAddressProviderInterface.Address, Exception, Unit> =
        Promise<UserAddressProviderInterface.Address, Exception, Unit>().also { promise ->
            async {
                // The navigation step has to be presented on the main thread
                ComponentKit.getMainExecutor().execute {
                    val addressViewControllerCreatorResult =
                        userAddressProviderViewController.addAddressProviderComponentViewController()
                    // The pushed step is treated as a UserAddressProviderNavigationStepInterface
                    // and asked for its own address, and that result becomes this method's result.
                    val addressPromise = navigationPresenterCreator.presenter.push<UserAddressProviderNavigationStepInterface>(
                        addressViewControllerCreatorResult,
                        true
                    )

                    addressPromise?.address()?.onValue(
                        { promise.returnValue(it) },
                        executor
                    )?.onError(
                        { promise.returnError(it) },
                        executor
                    )
                }
            }
        }
}
