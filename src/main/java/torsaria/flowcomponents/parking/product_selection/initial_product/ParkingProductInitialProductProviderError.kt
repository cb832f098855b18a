/*
 * Error type the start-time provider can fail with; its only case is cancelled.
 */
package torsaria.flowcomponents.parking.product_selection.initial_product

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingProductInitialProductProviderError : HandleableException() {
  class cancelled : ParkingProductInitialProductProviderError()
}
