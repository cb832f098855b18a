/*
 * Runs one of two actions on ParkingProductExtendEndTimeSelectionComponent with a stored promise.
 * Kind 0 starts observing end-time changes, and any other kind runs the cancellation handler.
 */
package torsaria.flowcomponents.parking.extend.end_time_selection;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;

public final class ParkingExtendEndTimePerformer implements Performer {
    public final ParkingProductExtendEndTimeSelectionComponent component;
    public final Promise promise;
    // Selects which component action perform() runs.
    public final int kind;

    public ParkingExtendEndTimePerformer(ParkingProductExtendEndTimeSelectionComponent component, Promise promise, int kind) {
        this.kind = kind;
        this.component = component;
        this.promise = promise;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                // The same promise object is handed to the component; perform() itself neither
                // completes nor notifies it.
                ParkingProductExtendEndTimeSelectionComponent.dispatchObserveEndTimeChange(this.component, this.promise);
                return;
            // Every non-zero kind cancels.
            default:
                ParkingProductExtendEndTimeSelectionComponent.onEndTimeCancelled(this.component, this.promise);
                return;
        }
    }
}
