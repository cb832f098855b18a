package shape.dk.okbil.pages.user.receipts

import android.view.View
import app.bootstrap.AppState
import dk.brarono.okbilistkit.entities.receipt.OtherReceipt
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import support.DateFormatting.formatDateTimeLabel

/**
 * List row for a receipt of another station purchase. Like the pump and wash rows it opens the
 * station receipt popover, which takes any station receipt.
 *
 * (Not in the first commit; written from ReceiptListViewModel and the item_other_receipt binding.)
 */
class ItemOtherReceiptViewModel(

    val receipt: OtherReceipt,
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
        return receipt.currencyCode + " " + receipt.amountInclVAT
    }

    fun getStationAddress(): String {
        return receipt.stationName
    }

    fun getCurrencyCode(): String {
        return receipt.currencyCode
    }

    fun onReceiptClicked(view: View) {
        val presentedViewModel = StationReceiptViewModel(receipt, didAddedNote)
        DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.Receipt))
                .createNavigationControllerAndPresent(presentedViewModel, true)
    }
}
