/*
 * Defers an additional-receipt-info lookup as a Performer, passing the stored component, payment
 * method string and promise to a static ReceiptPageComponent routine. Kind decides whether that
 * string is treated as a payment method id or a token.
 */
package receipt.page;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptPageComponent;

public final class ReceiptPagePerformer implements Performer {
    public final int kind;
    public final ReceiptPageComponent component;
    public final String paymentMethod;
    public final Promise response;

    public ReceiptPagePerformer(ReceiptPageComponent receiptPageComponent, String paymentMethod, Promise promise, int kind) {
        this.kind = kind;
        this.component = receiptPageComponent;
        this.paymentMethod = paymentMethod;
        this.response = promise;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                // The promise is passed on, not resolved here, so the called routine is what
                // answers it.
                ReceiptPageComponent.additionalReceiptInfoByPaymentMethodId(this.component, this.paymentMethod, this.response);
                return;
            default:
                ReceiptPageComponent.additionalReceiptInfoByPaymentMethodToken(this.component, this.paymentMethod, this.response);
                return;
        }
    }
}
