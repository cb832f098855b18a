/*
 * Routes a consumed value to one of two static handlers on PumpOpenComponent, chosen by the branch
 * fixed at construction: 0 handles a PaymentTransactionError, and any other value handles a
 * PumpOpenProviderCompleteCommand.
 */
package torsaria.flowcomponents.station.pump;

import dk.brarono.componentkit2.functions.Consumer;

import torsaria.flowcomponents.PaymentTransactionError;

public final class PumpOpenErrorConsumer implements Consumer {

    public final int branch;
    public final PumpOpenComponent component;

    public PumpOpenErrorConsumer(final PumpOpenComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void consume(final Object object) {
        // The value is cast to the type the branch expects, so passing the other type throws
        // ClassCastException before any handler runs.
        switch (branch) {
            case 0:
                PumpOpenComponent.handlePaymentTransactionError(component, (PaymentTransactionError) object);
                return;
            default:
                PumpOpenComponent.handleProviderTransactionUnavailable(component, (PumpOpenProviderCompleteCommand) object);
        }
    }
}
