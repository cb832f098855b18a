/*
 * Bridges a generic Consumer stream to the parking process indicator view model: index 0 treats
 * each value as a GeoPoint, any other index as a LifecycleEvents value, and the matching static
 * handler receives it with the stored view model.
 */
package shape.dk.okbil.pages.find.parking.popover;

import app.actions2.GeoPoint;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents;

public final class ParkingProcessEventConsumer implements Consumer {
    public final ParkingProcessIndicatorViewModel viewModel;
    public final int caseIndex;

    public ParkingProcessEventConsumer(ParkingProcessIndicatorViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object value) {
        switch(caseIndex) {
            case 0:
                // Throws ClassCastException if the attached stream emits anything but a GeoPoint,
                // so the index must match the stream it is subscribed to.
                ParkingProcessIndicatorViewModel.handleGeoPoint(this.viewModel, (GeoPoint)value);
                break;
            default:
                ParkingProcessIndicatorViewModel.handleLifecycleEvent(this.viewModel, (dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents)value);
        }
    }
}
