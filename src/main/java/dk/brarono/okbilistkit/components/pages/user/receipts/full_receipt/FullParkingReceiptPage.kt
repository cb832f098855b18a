/*
 * Holds what the full parking receipt page needs: whether sharing is allowed, and the area color.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt

data class FullParkingReceiptPage(
        val canShareReceipt: Boolean,
        val parkingAreaColor: Int
)
