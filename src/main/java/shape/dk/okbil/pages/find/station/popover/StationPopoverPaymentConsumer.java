/*
 * Feeds values into StationPopoverViewModel through the Consumer interface. The int given at
 * construction decides which of two callbacks receives the value and what type the value is cast
 * to.
 */
package shape.dk.okbil.pages.find.station.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.transaction.flow.PurchaseComponent;

public final class StationPopoverPaymentConsumer implements Consumer {
    public final StationPopoverViewModel viewModel;
    // Selects which view model callback consume() invokes
    public final int variant;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        // Variant 0 expects a PurchaseComplete, and any other variant expects a
        // PreferredPaymentMethodStatus; passing the other kind throws ClassCastException.
        switch (this.variant) {
            case 0:
                StationPopoverViewModel.access$onPurchaseCompletedAfterBegin(this.viewModel, (PurchaseComponent.PurchaseComplete) obj);
                return;
            default:
                StationPopoverViewModel.access$update$onPreferredPaymentMethodStatus(this.viewModel, (PreferredPaymentMethodComponent.PreferredPaymentMethodStatus) obj);
                return;
        }
    }

    public StationPopoverPaymentConsumer(StationPopoverViewModel stationPopoverViewModel, int i) {
        this.variant = i;
        this.viewModel = stationPopoverViewModel;
    }
}
