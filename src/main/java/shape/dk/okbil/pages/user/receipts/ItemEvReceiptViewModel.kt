/*
 * Adapts one EVChargingReceipt for a receipt-list row. id and receiptProtocol identify it to the
 * list, and the getters format the date, amount and charging location for the layout. A tap
 * presents an EVChargingReceiptViewModel in a user-initiated receipt dialog and hands it
 * didAddedNote.
 */
package shape.dk.okbil.pages.user.receipts

import android.view.View
import app.bootstrap.AppState
import dk.brarono.okbilistkit.entities.receipt.EVChargingReceipt
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import support.DateFormatting.formatDateTimeLabel

/**
 * List row for an EV charging receipt. A tap opens the EV charging receipt in full-receipt mode.
 *
 * (Not in the first commit; written from ReceiptListViewModel and the item_ev_receipt binding.)
 */
class ItemEvReceiptViewModel(

    val receipt: EVChargingReceipt,
    private val didAddedNote: () -> Unit

) : ReceiptListItemProtocol {

    override fun id(): Long {
        return receipt.id
    }

    override fun receiptProtocol(): ReceiptProtocol {
        return receipt
    }

    fun getDate(): String {
        return formatDateTimeLabel(receipt.date, AppState.appContext)
    }

    fun getPurchaseInformation(): String {
        // The text is the currency code, a space, then the VAT-inclusive amount in its string
        // form.
        return receipt.currencyCode + " " + receipt.amountInclVAT
    }

    fun getStationAddress(): String {
        return receipt.chargingLocationName
    }

    fun getCurrencyCode(): String {
        return receipt.currencyCode
    }

    fun onReceiptClicked(view: View) {
        // didAddedNote is passed through unchanged; this row never calls it itself.
        val presentedViewModel = EVChargingReceiptViewModel(receipt, didAddedNote)
        DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.Receipt))
                .createNavigationControllerAndPresent(presentedViewModel, true)
    }
}
