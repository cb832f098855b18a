/*
 * Activity ledger entry for parking; product type defaults to parking, and status is a var so it
 * can change after construction.
 */
package torsaria.flowcomponents

import torsaria.definitions.ProductType

data class ParkingTransactionActivityLedgerItem(
    override val activityLedgerItemID: String,
    override val activityLedgerItemName: String,
    override val activityLedgerProductType: ProductType = torsaria.definitions.ProductType.parking,
    override var activityLedgerItemStatus: ActivityLedgerItemStatus
): ActivityLedgerItemInterface
