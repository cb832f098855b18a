/*
 * Runs one of two promise-based actions on ParkingProductEndTimeSelectionComponent. Kind 0
 * observes end-time changes for the stored promise, and any other kind cancels through the
 * component's cancel helper.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_selection;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class ParkingProductEndTimeSelectionPerformer implements Performer {
    public final ParkingProductEndTimeSelectionComponent component;
    public final Promise promise;
    // Selects which component action perform() runs.
    public final int kind;

    public ParkingProductEndTimeSelectionPerformer(ParkingProductEndTimeSelectionComponent component, Promise promise, int kind) {
        this.kind = kind;
        this.component = component;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                ParkingProductEndTimeSelectionComponent.invokeObserveEndTimeChange(this.component, this.promise);
                return;
            // Non-zero kinds of any value take this cancel path with the same stored promise.
            default:
                ParkingProductEndTimeSelectionComponent.invokeCancelPromise(this.component, this.promise);
                return;
        }
    }
}
