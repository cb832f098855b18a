/*
 * The two start-time outcomes the provider returns; the component branches on them.
 */
package torsaria.flowcomponents.parking.product_selection.initial_product

sealed class ParkingProductInitialProductStartTimeDecision {
  object now : ParkingProductInitialProductStartTimeDecision()
  object later : ParkingProductInitialProductStartTimeDecision()
}
