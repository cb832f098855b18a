/*
 * Routes a value delivered to a Consumer to one of two static callbacks on
 * AppArrivalPointsOfInterestComponent. Both callbacks get the same points-of-interest component
 * and threshold. Which callback runs is fixed when the object is built, by the argument order of
 * the constructor used.
 */
package dk.brarono.okbilistkit.components.models.arrival;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

import java.util.List;

public final class ArrivalPointsConsumer implements Consumer {
    /**
     * Set to 0 when built with the points-of-interest component first and 1 when built with the
     * threshold first; consume switches on this value.
     */
    public final int variant;
    public final AppArrivalPointsOfInterestComponent pointsOfInterest;
    public final AppArrivalThreshold threshold;

    public ArrivalPointsConsumer(AppArrivalPointsOfInterestComponent appArrivalPointsOfInterestComponent, AppArrivalThreshold appArrivalThreshold) {
        this.variant = 0;
        this.pointsOfInterest = appArrivalPointsOfInterestComponent;
        this.threshold = appArrivalThreshold;
    }

    public ArrivalPointsConsumer(AppArrivalThreshold appArrivalThreshold, AppArrivalPointsOfInterestComponent appArrivalPointsOfInterestComponent) {
        this.variant = 1;
        this.threshold = appArrivalThreshold;
        this.pointsOfInterest = appArrivalPointsOfInterestComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        switch (this.variant) {
            case 0:
                // The incoming object must be a List here, and any other type fails the cast with
                // ClassCastException.
                AppArrivalPointsOfInterestComponent.runStationsCallback(this.pointsOfInterest, this.threshold, (List) obj);
                return;
            default:
                // Any variant other than 0 lands here, so the value must be a Result.
                AppArrivalPointsOfInterestComponent.runEvChargingCallback(this.threshold, this.pointsOfInterest, (Result) obj);
                return;
        }
    }
}
