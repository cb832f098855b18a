/*
 * A second consumer for the parking product selection view model, covering five value kinds by
 * index: 0 a preferred payment method status, 1 an Integer, 2 a raw List, 3 a PaymentCard2, and
 * any other index a Vehicle. Its indices mean different things from those in
 * ParkingProductSelectionConsumer, so an index that fits one class routes to a different handler
 * in the other.
 */
package shape.dk.okbil.pages.find.parking.popover;

import app.cardstate.PaymentCard2;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okdevicekit.entities.Vehicle;

import java.util.List;

public final class ParkingProductSelectionStateConsumer implements Consumer {
    public final ParkingProductSelectionProviderViewModel viewModel;
    public final int caseIndex;

    public ParkingProductSelectionStateConsumer(ParkingProductSelectionProviderViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final void consume(Object value) {
        switch(caseIndex) {
            case 0:
                ParkingProductSelectionProviderViewModel.handlePreferredPaymentMethodStatus(this.viewModel, (PreferredPaymentMethodComponent.PreferredPaymentMethodStatus)value);
                break;
            case 1:
                // Example: index 1 with a value of 3 calls handleIntValue with 3, while index 5 or
                // -1 falls to the Vehicle branch.
                ParkingProductSelectionProviderViewModel.handleIntValue(this.viewModel, (Integer)value);
                break;
            case 2:
                ParkingProductSelectionProviderViewModel.handleListResult(this.viewModel, (List)value);
                break;
            case 3:
                ParkingProductSelectionProviderViewModel.handlePaymentCard(this.viewModel, (PaymentCard2)value);
                break;
            default:
                ParkingProductSelectionProviderViewModel.handleVehicleUpdate(this.viewModel, (Vehicle)value);
        }
    }
}
