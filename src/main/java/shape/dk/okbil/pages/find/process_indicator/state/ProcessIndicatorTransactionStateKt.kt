/*
 * Provides two factory extensions on the companion that build a ProcessIndicatorTransactionState,
 * choosing the subclass by product type. One starts from a ledger item, the other from a live
 * StationTransaction. Both return null for product types other than fuel, wash and truckDiesel.
 * Only the ledger variant can also return null for a failed or cancelled status.
 */
package shape.dk.okbil.pages.find.process_indicator.state

import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.StationActivityLedgerItemInterface

/**
 * Example: a fuel item with activityLedgerProductID 4 and a started status gives a fuelTransaction
 * titled "Stander 4". Its subtitle is the fueling-ongoing label and its id is the item's
 * activityLedgerItemID.
 */
internal fun ProcessIndicatorTransactionState.Companion.fromProductTypeFilterAndStatus(
    productType: ProductType,
    status: StationActivityLedgerItemInterface
): ProcessIndicatorTransactionState? {

    val processIndicatorTransactionPurchaseState =
        ProcessIndicatorTransactionPurchaseState.fromStatus(status.activityLedgerItemStatus)

    // Purchase failed - should not show in Process Indicator UI
    if (processIndicatorTransactionPurchaseState == ProcessIndicatorTransactionPurchaseState.purchaseFailed) {
        return null
    }

    return if (productType == ProductType.fuel) {
        ProcessIndicatorTransactionState.fuelTransaction(
            title = "Stander ${status.activityLedgerProductID}",
            subTitle = ProcessIndicatorTransactionPurchaseState.fromStatus(status.activityLedgerItemStatus)
                .indicatorString(productType = productType),
            id = status.activityLedgerItemID
        )
    } else if (productType == ProductType.wash) {
        // The wash title is fixed and does not include any product ID.
        ProcessIndicatorTransactionState.washTransaction(
            title = "Vaskehal",
            subTitle = ProcessIndicatorTransactionPurchaseState.fromStatus(status.activityLedgerItemStatus)
                .indicatorString(productType = productType),
            id = status.activityLedgerItemID
        )
    } else if (productType == ProductType.truckDiesel) {
        // truckDiesel produces an adBlueTransaction with the same pump-number title as fuel. Its
        // subtitle uses the shared fueling labels.
        ProcessIndicatorTransactionState.adBlueTransaction(
            title = "Stander ${status.activityLedgerProductID}",
            subTitle = ProcessIndicatorTransactionPurchaseState.fromStatus(status.activityLedgerItemStatus)
                .indicatorString(productType = productType),
            id = status.activityLedgerItemID
        )
    } else {
        null
    }
}

/**
 * The transaction is always wrapped in a started status, so the subtitle is always the ongoing
 * label. This variant never filters on failure.
 */
internal fun ProcessIndicatorTransactionState.Companion.fromStationTransaction(
    stationTransaction: StationTransaction
): ProcessIndicatorTransactionState? {
    // product() is called again for each subtitle, so the type used for the label is read afresh
    // rather than reused from this match.
    return when(stationTransaction.product().type) {
        ProductType.fuel -> {
            ProcessIndicatorTransactionState.fuelTransaction(
                title = "Stander ${stationTransaction.standID}",
                subTitle = ProcessIndicatorTransactionPurchaseState.fromStatus(ActivityLedgerItemStatus.started(stationTransaction)).indicatorString(productType = stationTransaction.product().type),
                id = stationTransaction.transactionID
            )
        }
        ProductType.wash -> {
            ProcessIndicatorTransactionState.washTransaction(
                title = "Vaskehal",
                subTitle = ProcessIndicatorTransactionPurchaseState.fromStatus(ActivityLedgerItemStatus.started(stationTransaction)).indicatorString(productType = stationTransaction.product().type),
                id = stationTransaction.transactionID
            )
        }
        ProductType.truckDiesel -> {
            ProcessIndicatorTransactionState.adBlueTransaction(
                title = "Stander ${stationTransaction.standID}",
                subTitle = ProcessIndicatorTransactionPurchaseState.fromStatus(ActivityLedgerItemStatus.started(stationTransaction)).indicatorString(productType = stationTransaction.product().type),
                id = stationTransaction.transactionID
            )
        }
        else -> {
            // Any other product type gives no card state.
            null
        }
    }
}
