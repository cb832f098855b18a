/*
 * Delivers one screen event to each AnalyticsListener held in PaymentComponent.paymentMethods when
 * perform runs. The event is stored untyped and cast back on use.
 */
package app.async;

import java.util.Objects;

import app.parking.payment2.AnalyticsListener;
import app.parking.payment2.PaymentComponent;
import dk.brarono.componentkit2.functions.Performer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands one screen event of PaymentComponent to every analytics listener (moved out of
 * TrackingPerformer, where it was the case of id 20).
 */
public final class ScreenTrackingPerformer implements Performer {
    /**
     * Only the constructor sets this field, and it takes a PaymentComponent.Event, so the cast in
     * perform holds.
     */
    public final Object target;

    public ScreenTrackingPerformer(PaymentComponent.Event target) {
        this.target = target;
    }

    @Override
    public final void perform() {
        final PaymentComponent.Event screen = (PaymentComponent.Event) target;
        final PaymentComponent paymentComponent = PaymentComponent.instance;
        Intrinsics.checkNotNullParameter(screen, "$screen");
        final PaymentComponent trackerInstance = PaymentComponent.instance;
        final boolean setUp = PaymentComponent.enabled;
        final Iterable listeners = PaymentComponent.paymentMethods;
        // Throws before any listener is told if PaymentComponent.instance is null.
        Objects.requireNonNull(trackerInstance);
        // Not being set up does not stop delivery: the message is passed on and the loop below
        // still runs.
        if (!setUp) {
            sn.a_2.a("track(screen:) called before AnalyticsTracker was setup.");
        }
        for (AnalyticsListener l : (Iterable<AnalyticsListener>) listeners) {
            l.onScreen(screen);
        }
    }
}
