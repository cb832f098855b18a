package dk.brarono.okbilistkit.components.pages.user.receipts

import dk.brarono.okbilistkit.components.models.receipts.ReceiptListComponentApi

/**
 * The receipt list page: the user's receipts grouped by period, or the failure to load them.
 */
sealed class ReceiptListPage {
    class success(val periods: List<ReceiptListComponentApi.ReceiptPeriod>) : ReceiptListPage()
    class failure(val error: Exception) : ReceiptListPage()
}
