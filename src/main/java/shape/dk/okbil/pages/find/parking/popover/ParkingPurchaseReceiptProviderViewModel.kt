/*
 * Shows a quick parking receipt as a step of a bottom-sheet flow and turns how the user leaves it
 * into a completion command. transaction stores the payment data, creates a fresh promise and
 * returns it. A back press or dragging the sheet collapsed later resolves that promise with
 * completed, while the receipt's own callback resolves it with parkingRestarted. transaction must
 * run before any back press or collapse, because the promise is lateinit and reading it earlier
 * throws.
 */
package shape.dk.okbil.pages.find.parking.popover

import androidx.databinding.ObservableBoolean
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import app.parking.payment2.PaymentComponent
import torsaria.UIComponents.ParkingPurchaseReceiptProviderCompleteCommand
import torsaria.UIComponents.ParkingPurchaseReceiptProviderNavigationStepProtocol
import torsaria.definitions.PaymentTransactionData

class ParkingPurchaseReceiptProviderViewModel : ParkingReceiptViewModel(),
    ParkingPurchaseReceiptProviderNavigationStepProtocol {

    private lateinit var paymentTransactionData: PaymentTransactionData.ParkingPaymentTransactionData
    private var isCardVisible: ObservableBoolean? = null
    private lateinit var receiptCompletePromise: Promise<ParkingPurchaseReceiptProviderCompleteCommand, Exception, Unit>

    override val navigationIdentifier: String
        get() = ParkingPurchaseReceiptProviderViewModel::class.java.name

    override val isCardItemIntermediate: Boolean
        get() = false

    /**
     * Ignores its argument and always reports the back press as handled, after resolving the
     * current promise with completed.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        this.receiptCompletePromise.returnValue(ParkingPurchaseReceiptProviderCompleteCommand.completed)
        return true
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Only a drag to the collapsed state counts as leaving; other sheet states are ignored.
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        daldaTraHeaderViewModel = infoPopoverViewModel
        infoPopoverViewModel?.iconResource?.set(R.drawable.kort_ikon_parkering_inner)

        trackScreenVisit()

        AppComponentFactory.dialogPresenter().showDialogIfNeeded()
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }


    override fun transaction(paymentTransactionData: PaymentTransactionData.ParkingPaymentTransactionData, paymentMethodID: String): Promise<ParkingPurchaseReceiptProviderCompleteCommand, Exception, Unit> {
        this.paymentTransactionData = paymentTransactionData
        // A new promise per transaction, so each caller gets its own result.
        receiptCompletePromise = Promise<ParkingPurchaseReceiptProviderCompleteCommand, Exception, Unit>()
        // Called back by the quick receipt; resolves with parkingRestarted instead of completed.
        setQuickReceipt(ParkingReceiptViewType.quickReceipt(paymentTransactionData)) {
            this.receiptCompletePromise.returnValue(ParkingPurchaseReceiptProviderCompleteCommand.parkingRestarted)
        }
        return receiptCompletePromise
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.ParkingPurchaseReceiptScreen)
    }

}
