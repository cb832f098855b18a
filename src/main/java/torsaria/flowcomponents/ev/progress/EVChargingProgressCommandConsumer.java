/*
 * Dispatches one incoming object to one of three EVChargingProgressComponent handlers, chosen by
 * kind. Each branch casts the object to a different type: a provider-complete command, a session
 * status Result, or fetched EV payment transaction data.
 */
package torsaria.flowcomponents.ev.progress;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

import torsaria.definitions.PaymentTransactionData;

public final class EVChargingProgressCommandConsumer implements Consumer {
    public final EVChargingProgressComponent component;
    // Selects which EVChargingProgressComponent handler consume() calls.
    public final int kind;

    public EVChargingProgressCommandConsumer(EVChargingProgressComponent component, int kind) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void consume(Object result) {
        switch (this.kind) {
            case 0:
                // Kind 0 goes to the fallback handler, not the plain provider-complete one. The
                // object must be an EVChargingProgressProviderCompleteCommand.
                EVChargingProgressComponent.onProviderCompleteFallback(this.component, (EVChargingProgressProviderCompleteCommand) result);
                return;
            case 1:
                EVChargingProgressComponent.onSessionStatusResult(this.component, (Result) result);
                return;
            // Kinds 2 and above, and negative kinds, all expect EV charging payment transaction
            // data.
            default:
                EVChargingProgressComponent.onReceiptFetched(this.component, (PaymentTransactionData.EVChargingPaymentTransactionData) result);
                return;
        }
    }
}
