/*
 * Ledger entry for a single fuel-pump transaction at a station, satisfying the station activity
 * ledger item contract.
 */
package torsaria.flowcomponents.station.pump

import torsaria.definitions.ProductType
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.StationActivityLedgerItemInterface

/**
 * The product type defaults to fuel. The status is a var so the same entry can be updated in
 * place, and as a data-class property it takes part in equals, hashCode and copy.
 */
data class PumpTransactionActivityLedgerItem(override val activityLedgerItemID: String,
                                             override val activityLedgerProductID: Int,
                                             override val activityLedgerStationID: Int,
                                             override val activityLedgerItemName: String,
                                             override val activityLedgerProductType: ProductType = ProductType.fuel,
                                             override var activityLedgerItemStatus: ActivityLedgerItemStatus,
): StationActivityLedgerItemInterface {

  /**
   * The companion is empty and gives companion extension functions a place to attach.
   */
  companion object

}
