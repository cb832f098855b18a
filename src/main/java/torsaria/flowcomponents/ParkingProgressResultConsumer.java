/*
 * Routes a parking result to one of two ParkingProgressComponent handlers. The constructor fixes
 * the component, the callback and kind, and consume() casts the incoming object to Result before
 * passing all three to the stop or extend handler.
 */
package torsaria.flowcomponents;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

import shared.ParkingResultCallback;

public final class ParkingProgressResultConsumer implements Consumer {
    public final ParkingResultCallback callback;
    public final ParkingProgressComponent component;
    // Selects which ParkingProgressComponent handler consume() calls.
    public final int kind;

    public ParkingProgressResultConsumer(ParkingProgressComponent component, ParkingResultCallback callback, int kind) {
        this.kind = kind;
        this.component = component;
        this.callback = callback;
    }

    @Override
    public final void consume(Object result) {
        switch (this.kind) {
            case 0:
                // A non-Result argument makes the cast throw ClassCastException before any handler
                // runs.
                ParkingProgressComponent.handleStopParkingResult(this.component, this.callback, (Result) result);
                return;
            // Every kind except 0 is treated as an extend-parking result.
            default:
                ParkingProgressComponent.handleExtendParkingResult(this.component, this.callback, (Result) result);
                return;
        }
    }
}
