/*
 * Forwards values to the parking receipt view model: index 0 passes the value as an Exception, and
 * every other index passes it as a Vehicle.
 */
package shape.dk.okbil.pages.find.parking.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okdevicekit.entities.Vehicle;

public final class ParkingReceiptConsumer implements Consumer {
    public final ParkingReceiptViewModel viewModel;
    public final int caseIndex;

    public ParkingReceiptConsumer(ParkingReceiptViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object value) {
        switch(caseIndex) {
            case 0:
                // A Throwable that is not an Exception, such as an Error, fails this cast.
                ParkingReceiptViewModel.handleException(this.viewModel, (Exception)value);
                break;
            default:
                ParkingReceiptViewModel.handleVehicle(this.viewModel, (Vehicle)value);
        }
    }
}
