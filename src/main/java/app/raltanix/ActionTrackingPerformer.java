package app.raltanix;

import java.util.Iterator;

import app.parking.payment2.AnalyticsListener;
import app.parking.payment2.PaymentComponent;
import dk.brarono.componentkit2.functions.Performer;
import logging.Logger2;

/**
 * Hands one action of PaymentComponent to every analytics listener (moved out of
 * ComponentActionPerformer, where it was the case of index 15).
 */
public final class ActionTrackingPerformer implements Performer {
    public final Object target;

    public ActionTrackingPerformer(PaymentComponent.Action action) {
        this.target = action;
    }

    @Override
    public final void perform() {
        // A disabled PaymentComponent only logs here; the event is still passed to every
        // listener below.
        boolean enabled = PaymentComponent.enabled;
        Iterable<? extends AnalyticsListener> features = PaymentComponent.paymentMethods;

        if (!enabled) {
            Logger2.debug("track(event:) called before AnalyticsTracker was setup.");
        }

        // Every registered listener receives the same Action, in iteration order.
        Iterator it = features.iterator();
        while (it.hasNext()) {
            ((AnalyticsListener) it.next()).onEvent(((PaymentComponent.Action) target));
        }
    }
}
