/*
 * Activity ledger entry for a wash. The product type defaults to wash, and the status is its only
 * var, so it is the one field that can change in place.
 */
package torsaria.flowcomponents.station.wash

import torsaria.definitions.ProductType
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.StationActivityLedgerItemInterface

data class WashTransactionActivityLedgerItem(
    override val activityLedgerItemID: String,
    override val activityLedgerProductID: Int,
    override val activityLedgerStationID: Int,
    override val activityLedgerItemName: String,
    override val activityLedgerProductType: ProductType = ProductType.wash,
    override var activityLedgerItemStatus: ActivityLedgerItemStatus,
): StationActivityLedgerItemInterface
