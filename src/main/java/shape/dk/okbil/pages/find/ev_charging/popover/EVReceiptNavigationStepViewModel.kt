/*
 * Receipt page of the EV charging popover flow. onCardItemResume keeps the header view model
 * passed in, resets and fills it, records a screen visit and shows the receipt dialog if needed.
 * transaction later relies on that kept header to build the quick receipt, so it needs a resume
 * with a non-null header first. Back presses and dragging the sheet to collapsed both go through
 * handleBackPressEvent.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import androidx.databinding.ObservableBoolean
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationController
import app.di.AppComponentFactory
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import shape.dk.okbil.pages.user.receipts.EVChargingReceiptViewModel
import app.parking.payment2.PaymentComponent
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptProviderCompleteCommand
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptProviderNavigationStepProtocol

class EVReceiptNavigationStepViewModel(private val daldaTraNavigationInterface: NavigationController) :
    EVChargingReceiptViewModel(), EVChargingPurchaseReceiptProviderNavigationStepProtocol {

    /**
     * Set on every onCardItemResume call, possibly to null; transaction returns an error without
     * it.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.EvReceiptScreenVisit)
    }

    override val navigationIdentifier = "EVReceiptNavigationStepViewModel"

    override val isCardItemIntermediate get() = false

    fun faqButtonPressed() {
        daldaTraNavigationInterface.push(FaqViewModel(daldaTraNavigationInterface), true)
    }

    /**
     * Hides the card when a flag is given, and always reports the back press as handled.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        isCardVisible?.set(false)
        return true
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {

        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel

        daldaTraHeaderViewModel?.apply {
            reset()
            stepIndex.set(R.drawable.ok_logo)
            iconResource.set(R.drawable.logo_station_information_close_view)
            contentVisible.set(true)

            // Tracking and the receipt dialog sit inside the apply block, so they run only when a
            // non-null header was passed.
            trackScreenVisit()

            AppComponentFactory.instance.createReceiptDialog().showDialogIfNeeded()
        }

    }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun transaction(
        paymentTransactionData: PaymentTransactionData.EVChargingPaymentTransactionData,
        paymentMethodID: String
    ): Promise<EVChargingPurchaseReceiptProviderCompleteCommand, Exception, Unit> {
        // With a header, setQuickReceipt is handed the transaction data and payment method;
        // without one, the inherited receiptCompletePromise is failed. The same promise object is
        // returned either way.
        daldaTraHeaderViewModel?.also {
            setQuickReceipt(paymentTransactionData, paymentMethodID, it)
        } ?: receiptCompletePromise.returnError(Exception("headerViewModel null in receipt"))
        return receiptCompletePromise
    }
}
