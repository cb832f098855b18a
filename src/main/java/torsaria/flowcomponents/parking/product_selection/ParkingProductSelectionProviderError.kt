/*
 * Error the selection provider reports when cancellation is requested; it is handleable like the
 * other app errors.
 */
package torsaria.flowcomponents.parking.product_selection

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingProductSelectionProviderError: HandleableException() {

    /**
     * Denotes that cancellation was requested.
     */
    class cancelled : ParkingProductSelectionProviderError()

}
