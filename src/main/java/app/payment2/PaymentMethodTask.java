/*
 * Performer that defers one of two static DetailsPaymentMethodComponent calls, update or delete,
 * until perform runs, passing along the stored card, component and promise.
 */
package app.payment2;

import app.cardstate.PaymentCard2;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.payment.payment_method_details.DetailsPaymentMethodComponent;

public final class PaymentMethodTask implements Performer {
    public final PaymentCard2 owner;
    public final int mode;
    public final Promise promise;
    public final DetailsPaymentMethodComponent component;

    /**
     * Both constructors take the same three types; argument order alone decides the mode: owner
     * first gives 0 (update), component first gives 1 (delete).
     */
    public PaymentMethodTask(final PaymentCard2 owner, final DetailsPaymentMethodComponent component, final Promise promise) {
        mode = 0;
        this.owner = owner;
        this.component = component;
        this.promise = promise;
    }

    public PaymentMethodTask(final DetailsPaymentMethodComponent component, final PaymentCard2 owner, final Promise promise) {
        mode = 1;
        this.component = component;
        this.owner = owner;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (mode) {
            case 0:
                DetailsPaymentMethodComponent.runUpdate(owner, component, promise);
                break;
            // Only mode 1 can reach here, since the constructors set no other value.
            default:
                DetailsPaymentMethodComponent.runDelete(component, owner, promise);
                break;
        }
    }
}
