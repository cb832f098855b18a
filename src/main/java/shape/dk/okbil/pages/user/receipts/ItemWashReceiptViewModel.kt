/*
 * Presents one wash receipt as a receipt-list row with date, amount, station name and currency
 * getters. A tap opens a StationReceiptViewModel in a user-initiated receipt dialog, exactly as
 * the pump row does.
 */
package shape.dk.okbil.pages.user.receipts

import android.view.View
import app.bootstrap.AppState
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.okbilistkit.entities.receipt.WashReceipt
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import support.DateFormatting.formatDateTimeLabel

class ItemWashReceiptViewModel(

    val receipt: WashReceipt,
    private val didAddedNote: () -> Unit

) : ReceiptListItemProtocol {

    override fun id(): Long {
        return receipt.id
    }

    override fun receiptProtocol(): ReceiptProtocol {
        return receipt
    }

    fun getDate(): String {
        // Formats with the application context held in AppState rather than with a view's context.
        return formatDateTimeLabel(receipt.date, AppState.appContext)
    }

    fun getPurchaseInformation(): String {
        return receipt.currencyCode + " " + receipt.amountInclVAT
    }

    fun getStationAddress(): String {
        return receipt.stationName
    }

    fun getCurrencyCode(): String {
        return receipt.currencyCode
    }

    fun onReceiptClicked(view: View) {
        // StationReceiptViewModel takes both wash and pump receipts. The note callback is passed
        // through unchanged.
        val presentedViewModel = StationReceiptViewModel(receipt, didAddedNote)
        DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.Receipt))
                .createNavigationControllerAndPresent(presentedViewModel, true)
    }
}
