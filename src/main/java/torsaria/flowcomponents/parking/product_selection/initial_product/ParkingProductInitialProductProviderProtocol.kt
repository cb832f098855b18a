/*
 * Decides, from an area and its free minutes, whether the initial product starts now or later.
 */
package torsaria.flowcomponents.parking.product_selection.initial_product

import dk.brarono.componentkit2.Promise

interface ParkingProductInitialProductProviderProtocol {
  fun startTimeFor(parkingAreaId: String, freeMinutes: Int): Promise<ParkingProductInitialProductStartTimeDecision, ParkingProductInitialProductProviderError, Unit>
}
