/*
 * Dispatches values delivered through Consumer to four static DetailsPaymentViewModel handlers,
 * which take an Exception, a Void or a BiometricAuthenticationType. The selector set at
 * construction decides both the handler and the cast, and the stored view model is always the
 * first argument.
 */
package shape.dk.okbil.pages.user.payment.payment_method_details;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationType;

public final class DetailsPaymentAuthConsumer implements Consumer {
    public final int selector;
    public final DetailsPaymentViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Selector 0 and every unmatched value (3, anything larger or negative) take an Exception.
        // Selector 1 takes a Void, which can only be null, and 2 takes a
        // BiometricAuthenticationType. A wrong payload type throws ClassCastException.
        switch (selector) {
            case 0:
                DetailsPaymentViewModel.onUpdateGarnoLorFailed(this.viewModel, (Exception) value);
                return;
            case 1:
                DetailsPaymentViewModel.onBiometricEnabled(this.viewModel, (Void) value);
                return;
            case 2:
                DetailsPaymentViewModel.onBiometricTypeChanged(this.viewModel, (BiometricAuthenticationType) value);
                return;
            default:
                DetailsPaymentViewModel.onStorePinError(this.viewModel, (Exception) value);
                return;
        }
    }

    public DetailsPaymentAuthConsumer(DetailsPaymentViewModel detailsPaymentViewModel, int selector) {
        this.selector = selector;
        this.viewModel = detailsPaymentViewModel;
    }
}
