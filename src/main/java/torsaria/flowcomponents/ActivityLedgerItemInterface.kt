package torsaria.flowcomponents

import torsaria.definitions.ProductType

/**
 * One purchase in the activity ledger, found again by its ID.
 */
interface ActivityLedgerItemInterface {
    val activityLedgerItemID: String
    val activityLedgerItemName: String
    val activityLedgerProductType: ProductType
    var activityLedgerItemStatus: ActivityLedgerItemStatus
}
