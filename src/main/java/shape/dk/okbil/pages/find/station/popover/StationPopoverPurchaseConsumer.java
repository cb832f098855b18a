/*
 * Routes a consumed value into StationPopoverViewModel, either as a purchase completed after
 * resuming or as a change in product arrival status, as chosen by the constructor's int.
 */
package shape.dk.okbil.pages.find.station.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus;
import dk.brarono.okbilistkit.components.models.transaction.flow.PurchaseComponent;

public final class StationPopoverPurchaseConsumer implements Consumer {
    public final StationPopoverViewModel viewModel;
    // Selects which view model callback consume() invokes
    public final int variant;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        // Here case 0 reaches the after-resume completion handler. The value is cast to
        // PurchaseComplete for variant 0 and to ProductArrivalStatus for any other variant.
        switch (this.variant) {
            case 0:
                StationPopoverViewModel.access$onPurchaseCompletedAfterResume(this.viewModel, (PurchaseComponent.PurchaseComplete) obj);
                return;
            default:
                StationPopoverViewModel.access$onArrivalStatusChanged(this.viewModel, (ProductArrivalStatus) obj);
                return;
        }
    }

    public StationPopoverPurchaseConsumer(StationPopoverViewModel stationPopoverViewModel, int i) {
        this.variant = i;
        this.viewModel = stationPopoverViewModel;
    }
}
