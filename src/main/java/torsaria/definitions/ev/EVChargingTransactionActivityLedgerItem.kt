/*
 * A ledger entry for an EV charging transaction, holding its id, name, product type and a status
 * that can change.
 */
package torsaria.definitions.ev

import torsaria.definitions.ProductType
import torsaria.flowcomponents.ActivityLedgerItemInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus

/**
 * The status is a constructor var, so changing it also changes equals and hashCode; an item
 * changed this way is hard to find again in hash-based collections.
 */
data class EVChargingTransactionActivityLedgerItem(
    override val activityLedgerItemID: String,
    override val activityLedgerItemName: String,
    override val activityLedgerProductType: ProductType = ProductType.evCharging,
    override var activityLedgerItemStatus: ActivityLedgerItemStatus
) : ActivityLedgerItemInterface {

    companion object {}

}
