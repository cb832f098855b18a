/*
 * Contract for producing the initial parking product asynchronously; it fails with its cancelled
 * error.
 */
package torsaria.flowcomponents.parking.product_selection.initial_product

import dk.brarono.componentkit2.Promise

interface ParkingProductInitialProductComponentProtocol {
  fun initialProduct(): Promise<ParkingProductInitialProduct, ParkingProductInitialProductError, Unit>
}
