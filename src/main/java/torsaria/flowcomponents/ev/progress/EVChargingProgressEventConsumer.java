/*
 * Sends one event object to the matching EVChargingProgressComponent handler. Kind 0 handles
 * provider completion, kind 1 a provider Result, and kind 2 a stop-charging request error. Every
 * other kind handles a quick-receipt error. The cast in each branch must match the object the
 * caller actually delivers.
 */
package torsaria.flowcomponents.ev.progress;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

import torsaria.flowcomponents.ev.receipt.EVQuickReceiptError;
import torsaria.flowcomponents.ev.requests.EVChargingRequestError;

public final class EVChargingProgressEventConsumer implements Consumer {
    public final EVChargingProgressComponent component;
    // Selects which EVChargingProgressComponent handler consume() calls.
    public final int kind;

    public EVChargingProgressEventConsumer(EVChargingProgressComponent component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void consume(Object command) {
        switch (this.kind) {
            case 0:
                EVChargingProgressComponent.onProviderComplete(this.component, (EVChargingProgressProviderCompleteCommand) command);
                return;
            case 1:
                // The raw Result is passed on unchanged; the handler decides between success and
                // failure.
                EVChargingProgressComponent.onProviderResult(this.component, (Result) command);
                return;
            case 2:
                EVChargingProgressComponent.onStopChargingError(this.component, (EVChargingRequestError) command);
                return;
            // Reached for kind 3 and for any other value outside 0 to 2. The object must then be
            // an EVQuickReceiptError.
            default:
                EVChargingProgressComponent.onReceiptError(this.component, (EVQuickReceiptError) command);
                return;
        }
    }
}
