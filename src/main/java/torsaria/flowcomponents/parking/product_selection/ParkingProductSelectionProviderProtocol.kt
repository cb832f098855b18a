package torsaria.flowcomponents.parking.product_selection

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice

import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct

/**
 * The provider for the [ParkingProductSelectionComponent].
 *
 * The provider handles:
 *
 * - Updating the presentation
 * - Reporting the user's end time changes and the request to start parking
 */
public interface ParkingProductSelectionProviderProtocol {

    /**
     * Prepares the provider for the product selection of the given parking area,
     * starting from the given initial product.
     */
    fun initiating(
        parkingAreaId: String,
        initialProduct: ParkingProductInitialProduct,
        isDemoModeEnabled: Boolean,
    )

    /**
     * Notifies about end time changes.
     * If the promise is fulfilled, the user has pressed `start parking session`.
     * If it gets into error/cancellation land, the user has pressed `cancel`.
     */
    fun observeEndTimeChange(): Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>

    /**
     * Updates the current parking product.
     */
    fun product(product: ParkingProduct, didUseFreeMinutes: Boolean)

    /**
     * Resets the product.
     */
    fun resetProductSelection()

    /**
     * Sets the price of the current selection.
     */
    fun setPrice(priceTotal: Double, feeInclVat: Double)

    /**
     * Sets the parking payment start time.
     */
    fun setParkingPaymentStartTime(startTime: String?)

    /**
     * Updates the presentation with the time slot restriction.
     */
    fun setTimeslotRestriction(validationError: ParkingPrice.TimeslotRestriction)

}
