/*
 * Contract for looking up an area's free parking minutes as a promise.
 */
package torsaria.flowcomponents.parking.product_selection.initial_product

import dk.brarono.componentkit2.Promise

interface ParkingProductInitialProductFreeHoursComponentProtocol {
  fun freeMinutesFor(parkingAreaId: String): Promise<Int, java.lang.Exception, Unit>
}
