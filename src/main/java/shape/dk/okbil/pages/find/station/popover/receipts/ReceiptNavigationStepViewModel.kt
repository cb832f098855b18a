/*
 * Shows the receipt step after a product purchase, on top of StationReceiptViewModel.
 * onCardItemResume stores and styles the dialog header, sends the screen event and may open a
 * receipt dialog, but only when a header is given. transaction passes the purchase data and that
 * stored header to setQuickReceipt, so a resume with a non-null header must come before it. Back
 * presses hide the card through the given visibility flag.
 */
package shape.dk.okbil.pages.find.station.popover.receipts

import android.content.Context
import android.content.SharedPreferences

import androidx.databinding.ObservableBoolean

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.station.RestartStationPopoverComponentInterface

import dk.brarono.sharedapplication.ui.dialog.BottomSheetState

import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationController

import app.parking.payment2.PaymentComponent
import app.di.AppComponentFactory

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import shape.dk.okbil.pages.user.receipts.StationReceiptViewModel

import torsaria.UIComponents.ProductPurchaseReceiptProviderNavigationStepProtocol
import torsaria.definitions.PaymentTransactionData

class ReceiptNavigationStepViewModel (
    private val daldaTraNavigationInterface: NavigationController,
    restartStationPopoverComponent: RestartStationPopoverComponentInterface
) : ProductPurchaseReceiptProviderNavigationStepProtocol,
    StationReceiptViewModel(restartStationPopoverComponent) {
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    private var sharedPrefs: SharedPreferences =
        CustomApplication.context.getSharedPreferences("RECEIPT", Context.MODE_PRIVATE)

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        dialogState: BottomSheetState?
    ) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        // Tracking and the dialog check are inside this block too, so a resume with a null header
        // does neither.
        daldaTraHeaderViewModel?.let {
            it.reset()
            it.stepIndex.set(R.drawable.ok_logo)
            it.iconResource.set(R.drawable.logo_station_information_close_view)
            it.contentVisible.set(true)
            trackScreenVisit()

            // A launcher is made on each resume; showDialogIfNeeded decides whether anything is
            // shown.
            val communicationPopupLauncher = AppComponentFactory.createReceiptDialog()
            communicationPopupLauncher.showDialogIfNeeded()
        }
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.ReceiptScreen)
    }

    fun faqButtonPressed() {
        daldaTraNavigationInterface.push(FaqViewModel(daldaTraNavigationInterface),true );
    }

    override val navigationIdentifier: String
        get() = "ReceiptNavigationStepViewModel"

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // When called from onDialogState the flag is null, so nothing is hidden here; this always
        // returns true.
        if (null != isCardVisible) {
            isCardVisible.set(false)
        }
        return true
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }


    override fun transaction(
        paymentTransactionData: PaymentTransactionData.ProductPaymentTransactionData, paymentMethodID: String
    ) {
        // Needs a prior resume with a non-null header; otherwise the !! throws a
        // NullPointerException.
        setQuickReceipt(paymentTransactionData, paymentMethodID, this.daldaTraHeaderViewModel!!);
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }
}
