/*
 * Error type for the initial product lookup; its only case is cancelled.
 */
package torsaria.flowcomponents.parking.product_selection.initial_product

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingProductInitialProductError : HandleableException() {
  class cancelled : ParkingProductInitialProductError()
}
