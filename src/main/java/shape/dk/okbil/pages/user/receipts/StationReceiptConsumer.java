/*
 * Carries a StationReceiptViewModel and a StationReceiptViewType into a Consumer. Each delivered
 * value is handed, together with both, to one of three static StationReceiptViewModel handlers
 * picked by the selector fixed at construction.
 */
package shape.dk.okbil.pages.user.receipts;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullStationReceiptPage;

public final class StationReceiptConsumer implements Consumer {
    public final int selector;
    public final StationReceiptViewModel viewModel;
    public final StationReceiptViewType viewType;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Selector 0 expects a FullStationReceiptPage, 1 an Exception, and 2 or any unmatched
        // value a Boolean. Because the view type is final, every call from one instance passes the
        // same view type.
        switch (selector) {
            case 0:
                StationReceiptViewModel.onFullReceiptLoaded(this.viewModel, this.viewType, (FullStationReceiptPage) value);
                return;
            case 1:
                StationReceiptViewModel.onReceiptLoadFailed(this.viewModel, this.viewType, (Exception) value);
                return;
            default:
                StationReceiptViewModel.onSponsorIconFlagChanged(this.viewModel, this.viewType, (Boolean) value);
                return;
        }
    }

    public StationReceiptConsumer(StationReceiptViewModel stationReceiptViewModel, StationReceiptViewType stationReceiptViewType, int i) {
        this.selector = i;
        this.viewModel = stationReceiptViewModel;
        this.viewType = stationReceiptViewType;
    }
}
