/*
 * Presents one pump receipt as a receipt-list row, with the same date, amount, station name and
 * currency getters as the other rows plus a quantity label. A tap opens a StationReceiptViewModel
 * built from this receipt in a user-initiated receipt dialog.
 */
package shape.dk.okbil.pages.user.receipts

import android.view.View
import app.bootstrap.AppState
import dk.brarono.okbilistkit.entities.receipt.PumpReceipt
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import support.DateFormatting.formatDateTimeLabel

class ItemPumpReceiptViewModel(

    val receipt: PumpReceipt,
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

    fun getPurchaseQuantity(): String {
        // The leading " / " makes this read as a suffix to the purchase text. For example,
        // quantity 32.5 gives " / 32.5 L". No unit conversion or rounding happens here.
        return " / ${receipt.quantity} L"
    }

    fun getStationAddress(): String {
        return receipt.stationName
    }

    fun getCurrencyCode(): String {
        return receipt.currencyCode
    }

    fun onReceiptClicked(view: View) {
        // Unlike the parking row, this presents the station view model directly, without a
        // view-type wrapper, and passes the row's note callback through unchanged.
        val presentedViewModel = StationReceiptViewModel(receipt, didAddedNote)
        DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.Receipt))
                .createNavigationControllerAndPresent(presentedViewModel, true)
    }
}
