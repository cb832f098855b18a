/*
 * The one error canShareReceipt reports when a receipt may not be shared.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts

sealed class ReceiptSharingPermissionError : Exception() {

    object sharingNotAllowed : ReceiptSharingPermissionError()

}
