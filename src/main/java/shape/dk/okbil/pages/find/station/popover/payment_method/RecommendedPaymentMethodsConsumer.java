/*
 * Adapts two static view model handlers to the single-method Consumer interface. The kind fixed at
 * construction picks the handler for every consume call, and the value is cast to that handler's
 * parameter type, so a value of the wrong type throws ClassCastException before the view model
 * sees it.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError;

public final class RecommendedPaymentMethodsConsumer implements Consumer {
    // Selects which view model handler the consumed value is passed to
    public final int kind;
    public final StationPopoverRecommendedPaymentMethodViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        // Only 0 routes to handleException; every other kind, not just 1, falls through to the
        // error handler.
        switch (this.kind) {
            case 0:
                StationPopoverRecommendedPaymentMethodViewModel.handleException(this.viewModel, (Exception) obj);
                return;
            default:
                StationPopoverRecommendedPaymentMethodViewModel.handleRecommendedPaymentMethodsError(this.viewModel, (RecommendedPaymentMethodsError) obj);
                return;
        }
    }

    public RecommendedPaymentMethodsConsumer(StationPopoverRecommendedPaymentMethodViewModel stationPopoverRecommendedPaymentMethodViewModel, int i) {
        this.kind = i;
        this.viewModel = stationPopoverRecommendedPaymentMethodViewModel;
    }
}
