/*
 * The receipt kinds the sharing check decides on; parking and EV carry the flag their rule reads.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts

sealed class ReceiptSharingType {

    object station : ReceiptSharingType()

    class parking(val isCancelled: Boolean) : ReceiptSharingType()

    class ev(val isFullReceipt: Boolean) : ReceiptSharingType()

}
