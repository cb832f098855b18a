/*
 * Carries the station, transaction and products step of a purchase attempt. When a
 * ProductPurchaseCoordinatorError is consumed, it hands them with the error to
 * StationPopoverViewModel so the purchase can be begun again with the same context. The int passed
 * at construction decides whether the retry follows the path for a begin error or the one for a
 * resume error.
 */
package shape.dk.okbil.pages.find.station.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okstationskit.entities.StationProtocol;

import torsaria.UIComponents.ProductPurchaseCoordinatorError;
import torsaria.definitions.StationTransaction;

public final class StationPopoverPurchaseErrorConsumer implements Consumer {
    public final StationPopoverViewModel viewModel;
    public final StationProtocol station;
    public final StationTransaction transaction;
    public final ProductsNavigationStepViewModel productsStep;
    // Selects which view model callback consume() invokes
    public final int variant;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        // Both branches cast the value to the same error type and pass the same captured fields in
        // the same order; only the retry method differs, and any non-zero variant takes the resume
        // path.
        switch (this.variant) {
            case 0:
                StationPopoverViewModel.access$update$retryBeginPurchaseAfterError(this.viewModel, this.station, this.transaction, this.productsStep, (ProductPurchaseCoordinatorError) obj);
                return;
            default:
                StationPopoverViewModel.access$retryBeginPurchaseAfterResumeError(this.viewModel, this.station, this.transaction, this.productsStep, (ProductPurchaseCoordinatorError) obj);
                return;
        }
    }

    public StationPopoverPurchaseErrorConsumer(StationPopoverViewModel stationPopoverViewModel, StationProtocol stationProtocol, StationTransaction stationTransaction, ProductsNavigationStepViewModel productsNavigationStepViewModel, int i) {
        this.variant = i;
        this.viewModel = stationPopoverViewModel;
        this.station = stationProtocol;
        this.transaction = stationTransaction;
        this.productsStep = productsNavigationStepViewModel;
    }
}
