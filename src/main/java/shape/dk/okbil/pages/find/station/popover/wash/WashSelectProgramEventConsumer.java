/*
 * Sends three value types into the wash program view model through one Consumer class: kind 0
 * carries a preferred payment method status, kind 1 a vehicle, and any other kind a wash products
 * error. The kind is final, so each instance applies the handler chosen at construction to every
 * value it receives.
 */
package shape.dk.okbil.pages.find.station.popover.wash;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okdevicekit.entities.Vehicle;

import torsaria.WashProductsError;

public final class WashSelectProgramEventConsumer implements Consumer {
    // Selects which view model handler the consumed value is passed to
    public final int kind;
    public final WashSelectProgramViewModel viewModel;

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object value) {
        // Kinds from 2 up, and negative ones, all reach the error handler; a value of the wrong
        // type throws ClassCastException before any handler runs.
        switch (this.kind) {
            case 0:
                WashSelectProgramViewModel.handlePreferredPaymentMethodStatus(this.viewModel, (PreferredPaymentMethodComponent.PreferredPaymentMethodStatus) value);
                return;
            case 1:
                WashSelectProgramViewModel.handleVehicle(this.viewModel, (Vehicle) value);
                return;
            default:
                WashSelectProgramViewModel.handleWashProductsError(this.viewModel, (WashProductsError) value);
                return;
        }
    }

    public WashSelectProgramEventConsumer(WashSelectProgramViewModel washSelectProgramViewModel, int kind) {
        this.kind = kind;
        this.viewModel = washSelectProgramViewModel;
    }
}
