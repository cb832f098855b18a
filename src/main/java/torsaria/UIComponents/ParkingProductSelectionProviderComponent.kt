/*
 * Passes calls of the product selection protocol on to a navigation step. In each method the view
 * controller from the creator is pushed onto the presenter on the main executor. If the result
 * matches the step interface, the call is repeated on it. Most methods first wrap that work in
 * async, but initiating posts directly. observeEndTimeChange is the only method that returns a
 * result: it builds a promise at once and later relays the step's own promise into it. The
 * component holds no per-call state between methods.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator

import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderProtocol
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct

class ParkingProductSelectionProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val parkingProductSelectionProviderViewControllerCreator: ParkingProductSelectionProviderViewControllerCreatorInterface,
    val isDemoModeEnabled: Boolean,
    private val parkingRestarted: Boolean,
) : NavigationComponent(navigationPresenterCreator), ParkingProductSelectionProviderProtocol {
    /**
     * All arguments pass through unchanged. parkingAreaId is not checked for empty here. Posted to
     * the main executor at once, from the caller's thread, so the step is initiated before the
     * end-time validation that the caller seeds next reaches it through its own components.
     */
    override fun initiating(parkingAreaId: String, initialProduct: ParkingProductInitialProduct, enabled: Boolean) {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductSelectionProviderNavigationStepInterface>(
                parkingProductSelectionProviderViewControllerCreator.parkingProductSelectionViewController(),
                true,
            )?.initiating(parkingAreaId, initialProduct, enabled)
        }
    }

    /**
     * The returned promise is created and handed back before any push happens. The caller can
     * attach handlers right away, and the step's results arrive later. If push returns null, or
     * the step's observeEndTimeChange returns null, nothing is ever relayed into this promise.
     */
    override fun observeEndTimeChange(): Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate> = Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>().also { promise ->
        async {
            ComponentKit.getMainExecutor().execute {
                navigationPresenterCreator.presenter.push<ParkingProductSelectionProviderNavigationStepInterface>(
                    parkingProductSelectionProviderViewControllerCreator.parkingProductSelectionViewController(),
                    true,
                )
                    ?.observeEndTimeChange()
                    ?.onNotification(executor) {
                        // Each EndTimeUpdate from the step is re-sent as a notification on the
                        // outer promise. A series of end-time changes therefore reaches the caller
                        // before any final StartParkingPressed or error.
                        promise.notify(it)
                    }?.onValue({
                        // A StartParkingPressed value from the step settles the outer promise with
                        // that same value.
                        promise.returnValue(it)
                    }, executor)?.onError({
                        // A ParkingProductSelectionProviderError from the step is passed on
                        // unchanged as the outer promise's error.
                        promise.returnError(it)
                    }, executor)
            }
        }
    }

    /**
     * The selected product and the free-minutes flag are forwarded as a pair. didUseFreeMinutes is
     * not derived here from the product.
     */
    override fun product(selected: ParkingProduct, didUseFreeMinutes: Boolean) = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductSelectionProviderNavigationStepInterface>(
                parkingProductSelectionProviderViewControllerCreator.parkingProductSelectionViewController(),
                true,
            )?.product(selected, didUseFreeMinutes)
        }
    }

    /**
     * Takes no arguments. The step receives only the reset signal, and any clearing of state is
     * left to the step.
     */
    override fun resetProductSelection() = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductSelectionProviderNavigationStepInterface>(
                parkingProductSelectionProviderViewControllerCreator.parkingProductSelectionViewController(),
                true,
            )?.resetProductSelection()
        }
    }

    /**
     * time is nullable and is forwarded as is. A null value reaches the step unchanged rather than
     * being replaced by a default here.
     */
    override fun setParkingPaymentStartTime(time: String?) = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductSelectionProviderNavigationStepInterface>(
                parkingProductSelectionProviderViewControllerCreator.parkingProductSelectionViewController(),
                true,
            )?.setParkingPaymentStartTime(time)
        }
    }

    /**
     * priceTotal and feeInclVat are forwarded without rounding or range checks. A zero or negative
     * value reaches the screen unchanged.
     */
    override fun setPrice(priceTotal: Double, feeInclVat: Double) = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductSelectionProviderNavigationStepInterface>(
                parkingProductSelectionProviderViewControllerCreator.parkingProductSelectionViewController(),
                true,
            )?.setPrice(priceTotal, feeInclVat)
        }
    }

    /**
     * The restriction object is passed through by reference, without being copied or checked
     * against the product or price set earlier.
     */
    override fun setTimeslotRestriction(timeslotRestriction: ParkingPrice.TimeslotRestriction) = async {
        ComponentKit.getMainExecutor().execute {
            navigationPresenterCreator.presenter.push<ParkingProductSelectionProviderNavigationStepInterface>(
                parkingProductSelectionProviderViewControllerCreator.parkingProductSelectionViewController(),
                true,
            )?.setTimeslotRestriction(timeslotRestriction)
        }
    }
}
