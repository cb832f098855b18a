/*
 * Routes end-time selection commands for a new parking product to
 * ParkingProductEndTimeSelectionComponent. The component and a promise are fixed at construction.
 * consume() casts the command by kind and passes it to the matching static invoke helper, together
 * with both stored values: an end-time update, a start-parking press or a provider error.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_selection;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Consumer;

import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate;
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError;
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed;

public final class ParkingProductEndTimeSelectionConsumer implements Consumer {
    public final ParkingProductEndTimeSelectionComponent component;
    public final Promise promise;
    // Selects which component handler consume() calls.
    public final int kind;

    public ParkingProductEndTimeSelectionConsumer(ParkingProductEndTimeSelectionComponent component, Promise promise, int kind) {
        this.kind = kind;
        this.component = component;
        this.promise = promise;
    }

    @Override
    public final void consume(Object command) {
        // The handler is chosen by kind alone, not by inspecting the command, so kind must match
        // what the caller delivers. For example, kind 1 given an EndTimeUpdate throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ParkingProductEndTimeSelectionComponent.invokeEndTimeUpdate(this.component, this.promise, (EndTimeUpdate) command);
                return;
            case 1:
                ParkingProductEndTimeSelectionComponent.invokeStartParkingPressed(this.component, this.promise, (StartParkingPressed) command);
                return;
            // Every kind other than 0 and 1 treats the command as a provider error.
            default:
                ParkingProductEndTimeSelectionComponent.invokeErrorPromise(this.component, this.promise, (ParkingProductSelectionProviderError) command);
                return;
        }
    }
}
