/*
 * Passes each call of the end-time validation protocol on to a navigation step. Every method runs
 * its work inside async and then posts it to the main executor. There it pushes the view
 * controller supplied by the creator onto the presenter. If the push yields a step of the expected
 * interface, the same method is called on it with the same arguments. The component keeps no state
 * of its own, so each call stands alone.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.ComponentKit
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import java.util.Date

import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationDetails
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationProviderProtocol

class ParkingProductEndTimeValidationProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val parkingProductEndTimeValidationProviderViewControllerCreator: ParkingProductEndTimeValidationProviderViewControllerCreatorInterface,
) : NavigationComponent(navigationPresenterCreator), ParkingProductEndTimeValidationProviderProtocol {
    /**
     * The view controller is requested from the creator on every call rather than held here. If
     * push returns null, the safe call skips the forwarded method and no error is raised.
     */
    override fun selectedEndTimeAfterToDefaultEndTime() = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductEndTimeValidationProviderNavigationStepInterface>(
                parkingProductEndTimeValidationProviderViewControllerCreator.parkingProductEndTimeValidationViewController(),
                true,
            )?.selectedEndTimeAfterToDefaultEndTime()
        }
    }

    override fun selectedEndTimePriorToDefaultEndTime() = async {
        ComponentKit.getMainExecutor().execute {
            // The push and the forwarded call run together in one main-executor task. The step
            // therefore receives this call within the same task that pushed it.
            navigationPresenterCreator.presenter.push<ParkingProductEndTimeValidationProviderNavigationStepInterface>(
                parkingProductEndTimeValidationProviderViewControllerCreator.parkingProductEndTimeValidationViewController(),
                true,
            )?.selectedEndTimePriorToDefaultEndTime()
        }
    }

    /**
     * minEndTime and diff pass through untouched. No check is made here on the sign of diff or on
     * the order of the date relative to any other time.
     */
    override fun setMinEndTime(minEndTime: Date, diff: Int) = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductEndTimeValidationProviderNavigationStepInterface>(
                parkingProductEndTimeValidationProviderViewControllerCreator.parkingProductEndTimeValidationViewController(),
                true,
            )?.setMinEndTime(minEndTime, diff)
        }
    }

    override fun setSelectedEndTime(endTime: Date) = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductEndTimeValidationProviderNavigationStepInterface>(
                parkingProductEndTimeValidationProviderViewControllerCreator.parkingProductEndTimeValidationViewController(),
                true,
            )?.setSelectedEndTime(endTime)
        }
    }

    /**
     * The details object is handed on by reference exactly as received. Changes the caller makes
     * to it afterwards can be seen by the step.
     */
    override fun updatedEndTimeDetails(endTimeDetails: ParkingProductEndTimeValidationDetails) = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductEndTimeValidationProviderNavigationStepInterface>(
                parkingProductEndTimeValidationProviderViewControllerCreator.parkingProductEndTimeValidationViewController(),
                true,
            )?.updatedEndTimeDetails(endTimeDetails)
        }
    }
}
