package dk.brarono.okbilistkit.components.pages.user.receipts

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.receipts.ReceiptListComponentApi

/**
 * Loads the receipt list page. A failed load is shown through the error handler, unless it was
 * shown already, and the page answers failure; the promise itself never fails.
 */
class ReceiptListPageComponent(
    private val receiptListComponent: ReceiptListComponentApi,
    private val errorHandler: ErrorHandler
) : Component() {

    fun receipts(): Promise<ReceiptListPage, Exception, Unit> {
        val promise = Promise<ReceiptListPage, Exception, Unit>()
        async { loadReceipts(this, promise) }
        return promise
    }

    companion object {
        @JvmStatic
        fun loadReceipts(component: ReceiptListPageComponent, promise: Promise<ReceiptListPage, Exception, Unit>) {
            val result = component.receiptListComponent.receipts().waitForResult()
            val error = result.error
            if (error != null) {
                if (!error.isHandled) {
                    component.errorHandler.showError(error).waitForResult()
                }
                promise.returnValue(ReceiptListPage.failure(error))
                return
            }
            promise.returnValue(ReceiptListPage.success(result.value ?: emptyList()))
        }
    }
}
