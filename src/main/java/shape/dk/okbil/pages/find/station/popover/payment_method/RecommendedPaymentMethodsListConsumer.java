/*
 * Lets one Consumer class feed either of two static view model handlers, chosen by the kind given
 * at construction: 0 signals completion, any other value delivers a raw List of payment methods.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method;

import dk.brarono.componentkit2.functions.Consumer;

import java.util.List;

public final class RecommendedPaymentMethodsListConsumer implements Consumer {
    // Selects which view model handler the consumed value is passed to
    public final int kind;
    public final StationPopoverRecommendedPaymentMethodViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        // Void has no instances, so case 0 lets only null past its cast; in the default case a
        // non-List value throws ClassCastException.
        switch (this.kind) {
            case 0:
                StationPopoverRecommendedPaymentMethodViewModel.handleCompletion(this.viewModel, (Void) obj);
                return;
            default:
                StationPopoverRecommendedPaymentMethodViewModel.handlePaymentMethods(this.viewModel, (List) obj);
                return;
        }
    }

    public RecommendedPaymentMethodsListConsumer(StationPopoverRecommendedPaymentMethodViewModel stationPopoverRecommendedPaymentMethodViewModel, int i) {
        this.kind = i;
        this.viewModel = stationPopoverRecommendedPaymentMethodViewModel;
    }
}
