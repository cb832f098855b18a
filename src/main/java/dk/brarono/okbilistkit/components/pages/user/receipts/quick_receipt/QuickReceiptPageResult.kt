/*
 * Outcome of a page request: the built page, or failure without detail.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt

sealed class QuickReceiptPageResult {
    data class success(val page: QuickReceiptPage) : QuickReceiptPageResult()
    object failure : QuickReceiptPageResult()
}
