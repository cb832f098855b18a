/*
 * Reduces an ActivityLedgerItemStatus to three purchase phases and turns a phase plus a product
 * type into the card's subtitle text. fromStatus maps initial, started and extended to
 * purchaseOngoing, completedSuccessfully to purchaseComplete, and failed and cancelled to
 * purchaseFailed.
 */
package shape.dk.okbil.pages.find.process_indicator.state

import torsaria.definitions.ProductType
import torsaria.flowcomponents.ActivityLedgerItemStatus

enum class ProcessIndicatorTransactionPurchaseState {
    purchaseOngoing,
    purchaseComplete,
    purchaseFailed;

    /**
     * fuel and truckDiesel share the same fueling labels and wash has its own. Any other product
     * type yields an empty string whatever the phase.
     */
    fun indicatorString(productType: ProductType): String =
        if (productType == ProductType.fuel || productType == ProductType.truckDiesel) {
            when (this) {
                purchaseOngoing -> "Tankning igang"
                purchaseComplete -> "Tanking færdiggjort"
                purchaseFailed -> "Tankning fejlet"
            }
        } else if (productType == ProductType.wash) {
            when (this) {
                purchaseOngoing -> "Vask igang"
                purchaseComplete -> "Vask færdiggjort"
                purchaseFailed -> "Vask fejlet"
            }
        } else {
            ""
        }

    companion object {
        fun fromStatus(status: ActivityLedgerItemStatus): ProcessIndicatorTransactionPurchaseState =
            when (status) {
                is ActivityLedgerItemStatus.initial -> ProcessIndicatorTransactionPurchaseState.purchaseOngoing
                is ActivityLedgerItemStatus.started -> ProcessIndicatorTransactionPurchaseState.purchaseOngoing
                is ActivityLedgerItemStatus.extended -> ProcessIndicatorTransactionPurchaseState.purchaseOngoing
                is ActivityLedgerItemStatus.completedSuccessfully -> ProcessIndicatorTransactionPurchaseState.purchaseComplete
                is ActivityLedgerItemStatus.failed -> ProcessIndicatorTransactionPurchaseState.purchaseFailed
                // cancelled is matched by equality as a single instance, unlike the type checks
                // above it.
                ActivityLedgerItemStatus.cancelled -> ProcessIndicatorTransactionPurchaseState.purchaseFailed
            }
    }
}
