/*
 * Dispatches values from Consumer sources to the parking product selection view model, with the
 * constructor's index choosing the cast: 0 a Vehicle, 1 a raw List, 2 a
 * RegisteredPaymentMethodError, and anything else a VehiclesLookupError. The index is final, so
 * one instance serves one kind of value for its whole lifetime.
 */
package shape.dk.okbil.pages.find.parking.popover;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesLookupError;
import dk.brarono.okdevicekit.entities.Vehicle;
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError;

import java.util.List;

public final class ParkingProductSelectionConsumer implements Consumer {
    public final ParkingProductSelectionProviderViewModel viewModel;
    public final int caseIndex;

    public ParkingProductSelectionConsumer(ParkingProductSelectionProviderViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object value) {
        switch(caseIndex) {
            case 0:
                ParkingProductSelectionProviderViewModel.handleVehicle(this.viewModel, (Vehicle)value);
                break;
            case 1:
                // The List is raw, so its element type is not checked here; the handler receives
                // whatever elements the source emitted.
                ParkingProductSelectionProviderViewModel.handleListUpdate(this.viewModel, (List)value);
                break;
            case 2:
                ParkingProductSelectionProviderViewModel.handleRegisteredPaymentMethodError(this.viewModel, (RegisteredPaymentMethodError)value);
                break;
            default:
                ParkingProductSelectionProviderViewModel.handleVehiclesLookupError(this.viewModel, (VehiclesLookupError)value);
        }
    }
}
