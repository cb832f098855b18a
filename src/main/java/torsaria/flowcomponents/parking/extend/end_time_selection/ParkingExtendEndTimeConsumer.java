/*
 * Routes end-time selection commands in the parking-extension flow to
 * ParkingProductExtendEndTimeSelectionComponent. The component and a promise are captured at
 * construction, and each consume() call passes both, along with the cast command, to one static
 * handler chosen by kind. The three command types are an end-time update, a start-parking press
 * and a provider error.
 */
package torsaria.flowcomponents.parking.extend.end_time_selection;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Consumer;

import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate;
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError;
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed;

public final class ParkingExtendEndTimeConsumer implements Consumer {
    public final ParkingProductExtendEndTimeSelectionComponent component;
    public final Promise promise;
    // Selects which component handler consume() calls.
    public final int kind;

    public ParkingExtendEndTimeConsumer(ParkingProductExtendEndTimeSelectionComponent component, Promise promise, int kind) {
        this.kind = kind;
        this.component = component;
        this.promise = promise;
    }

    @Override
    public final void consume(Object command) {
        // Each branch casts the command to a different class, so a mismatch between kind and the
        // delivered command throws ClassCastException.
        switch (this.kind) {
            case 0:
                ParkingProductExtendEndTimeSelectionComponent.onEndTimeUpdate(this.component, this.promise, (EndTimeUpdate) command);
                return;
            case 1:
                ParkingProductExtendEndTimeSelectionComponent.onEndTimeStartPressed(this.component, this.promise, (StartParkingPressed) command);
                return;
            // Any kind outside 0 and 1 treats the command as a
            // ParkingProductSelectionProviderError routed to the error handler.
            default:
                ParkingProductExtendEndTimeSelectionComponent.onEndTimeProviderError(this.component, this.promise, (ParkingProductSelectionProviderError) command);
                return;
        }
    }
}
