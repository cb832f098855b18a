/*
 * Pairs a receipt share supplier with a listener event over shared fields. When built from the
 * page component, get passes the receipt id, timeout and promise to runShareFullReceiptLambda.
 * When built from an x_2.a_2 callback, invoke calls onRenderedFirstFrame on the target.
 */
package app.dispatch;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.pages.user.receipts.share.ReceiptSharePageComponent;

import app.dispatch.x_2;

public final class ReceiptShareCallback implements h5.n_2.a_2, Component.Supplier {
    public ReceiptShareCallback(ReceiptSharePageComponent component, String receiptId, long timeout) {
        this.component = component;
        this.receiptId = receiptId;
        this.timeout = timeout;
    }

    @Override
    public Result get(Promise promise) {
        return ReceiptSharePageComponent.runShareFullReceiptLambda((ReceiptSharePageComponent) this.component, (String) this.receiptId, this.timeout, promise);
    }

    @Override
    public final void invoke(Object target) {
        ((x_2) target).onRenderedFirstFrame();
    }

    public ReceiptShareCallback(x_2.a_2 callback, Object receiptId, long timeout) {
        this.component = callback;
        this.receiptId = receiptId;
        this.timeout = timeout;
    }

    /**
     * Typed Object so either constructor can fill them; get casts them back to the page component
     * and a String.
     */
    public final Object component;
    public final Object receiptId;
    public final long timeout;
}
