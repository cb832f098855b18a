/*
 * Fans values delivered through Consumer out to seven static DetailsPaymentViewModel handlers, one
 * for each selector value fixed at construction. Each case casts the untyped value to its
 * handler's parameter type: a PaymentCard2, a Boolean, or a Void that can only be null. The same
 * stored view model receives every call.
 */
package shape.dk.okbil.pages.user.payment.payment_method_details;

import app.cardstate.PaymentCard2;

import dk.brarono.componentkit2.functions.Consumer;

public final class DetailsPaymentEventConsumer implements Consumer {
    public final int selector;
    public final DetailsPaymentViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Selectors 1, 2 and 4 take a Boolean, and because the cast does not unbox, a null Boolean
        // reaches the handler as null. Every value from 6 up, or below 0, goes to the default
        // handler.
        switch (selector) {
            case 0:
                DetailsPaymentViewModel.onPaymentMethodUpdated(this.viewModel, (PaymentCard2) value);
                return;
            case 1:
                DetailsPaymentViewModel.onPinSettingLoaded(this.viewModel, (Boolean) value);
                return;
            case 2:
                DetailsPaymentViewModel.onPinStateLoaded(this.viewModel, (Boolean) value);
                return;
            case 3:
                DetailsPaymentViewModel.onBiometricDisabled(this.viewModel, (Void) value);
                return;
            case 4:
                DetailsPaymentViewModel.onFingerPrintStateLoaded(this.viewModel, (Boolean) value);
                return;
            case 5:
                DetailsPaymentViewModel.onStorePinSaved(this.viewModel, (Void) value);
                return;
            default:
                DetailsPaymentViewModel.onStoredPinRemoved(this.viewModel, (Void) value);
                return;
        }
    }

    public DetailsPaymentEventConsumer(DetailsPaymentViewModel detailsPaymentViewModel, int selector) {
        this.selector = selector;
        this.viewModel = detailsPaymentViewModel;
    }
}
