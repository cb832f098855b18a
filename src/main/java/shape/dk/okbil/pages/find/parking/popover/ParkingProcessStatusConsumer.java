/*
 * Hands values from a generic Consumer source to the parking process indicator view model, as a
 * ParkingProgressStatusUpdate when the index is 0 and as a Vehicle for any other index.
 */
package shape.dk.okbil.pages.find.parking.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okdevicekit.entities.Vehicle;

import torsaria.flowcomponents.ParkingProgressStatusUpdate;

public final class ParkingProcessStatusConsumer implements Consumer {
    public final ParkingProcessIndicatorViewModel viewModel;
    public final int caseIndex;

    public ParkingProcessStatusConsumer(ParkingProcessIndicatorViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object value) {
        // The index is not checked, so pairing it with the right source is up to the caller; a
        // null value passes either cast and reaches the handler as null.
        switch(caseIndex) {
            case 0:
                ParkingProcessIndicatorViewModel.handleParkingProgressStatusUpdate(this.viewModel, (ParkingProgressStatusUpdate)value);
                break;
            default:
                ParkingProcessIndicatorViewModel.handleVehicle(this.viewModel, (Vehicle)value);
        }
    }
}
