/*
 * Presents one parking receipt as a row in the receipts list: the getters read date, amount, area
 * name and currency straight from the receipt, and a tap opens a full-receipt view in a
 * user-initiated receipt dialog. The note callback is never called here; it is only handed on to
 * the presented view.
 */
package shape.dk.okbil.pages.user.receipts

import android.view.View
import app.bootstrap.AppState
import dk.brarono.okbilistkit.entities.receipt.ParkingReceipt
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewType
import support.DateFormatting.formatDateTimeLabel

class ItemParkingReceiptViewModel(

    val receipt: ParkingReceipt,
    private var didAddedNote: () -> Unit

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
        // Joins the currency and the VAT-inclusive amount with one space. For example, DKK and
        // 125.5 give "DKK 125.5". The amount's own string form is used, with no rounding or locale
        // formatting here.
        return receipt.currencyCode + " " + receipt.amountInclVAT
    }

    fun getStationAddress(): String {
        return receipt.parkingAreaName
    }

    fun getCurrencyCode(): String {
        return receipt.currencyCode
    }

    /**
     * The view argument is not read. Each tap builds a new view model and a new dialog creator, so
     * repeated taps present separate dialogs.
     */
    fun onReceiptClicked(view: View) {
        val presentedViewModel = ParkingReceiptViewModel(ParkingReceiptViewType.fullReceipt(receipt, didAddedNote))
        DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.Receipt))
                .createNavigationControllerAndPresent(presentedViewModel, true)
    }
}
