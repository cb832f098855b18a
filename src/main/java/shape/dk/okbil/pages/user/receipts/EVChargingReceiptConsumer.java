/*
 * Binds an EVChargingReceiptViewModel and an EVChargingReceiptViewType to a Consumer, so each
 * delivered result reaches a static handler together with the view type captured at construction.
 * The selector decides whether the value is handled as a success or a failure.
 */
package shape.dk.okbil.pages.user.receipts;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullStationReceiptPage;

public final class EVChargingReceiptConsumer implements Consumer {
    public final int selector;
    public final EVChargingReceiptViewModel viewModel;
    public final EVChargingReceiptViewType viewType;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Selector 0 expects a FullStationReceiptPage, and 1 or any other value expects an
        // Exception. A mismatched payload throws ClassCastException before either handler runs.
        switch (selector) {
            case 0:
                EVChargingReceiptViewModel.onGetEVChargingReceiptSucceeded(this.viewModel, this.viewType, (FullStationReceiptPage) value);
                return;
            default:
                EVChargingReceiptViewModel.onGetEVChargingReceiptFailed(this.viewModel, this.viewType, (Exception) value);
                return;
        }
    }

    public EVChargingReceiptConsumer(EVChargingReceiptViewModel eVChargingReceiptViewModel, EVChargingReceiptViewType eVChargingReceiptViewType, int i) {
        this.selector = i;
        this.viewModel = eVChargingReceiptViewModel;
        this.viewType = eVChargingReceiptViewType;
    }
}
