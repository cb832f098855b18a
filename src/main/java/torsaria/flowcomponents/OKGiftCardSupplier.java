/*
 * Supplies one of two OKGiftCardComponent results through the Component.Supplier interface. The
 * int fixed at construction selects between them, and get() hands the incoming promise to the
 * chosen static helper with the stored component.
 */
package torsaria.flowcomponents;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;

public final class OKGiftCardSupplier implements Component.Supplier {
    // Selects which OKGiftCardComponent result get() supplies.
    public final int kind;
    public final OKGiftCardComponent component;

    public OKGiftCardSupplier(OKGiftCardComponent component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final Result get(Promise it) {
        switch (this.kind) {
            case 0:
                return OKGiftCardComponent.invokeAuthorizePayment(this.component, it);
            // Every kind except 0 falls here and yields the payment-method-type result.
            default:
                return OKGiftCardComponent.invokePaymentMethodType(this.component, it);
        }
    }
}
