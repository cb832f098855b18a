/*
 * Forwards a consumed value to one of two static PumpOpenComponent handlers, chosen by the branch
 * set at construction: 0 treats it as a PaymentTransaction, any other value as a
 * PumpOpenProviderCloseCommand.
 */
package torsaria.flowcomponents.station.pump;

import dk.brarono.componentkit2.functions.Consumer;

import torsaria.definitions.PaymentTransaction;

public final class PumpOpenTransactionConsumer implements Consumer {

    public final int branch;
    public final PumpOpenComponent component;

    public PumpOpenTransactionConsumer(final PumpOpenComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void consume(final Object object) {
        // A value of the wrong type for the branch fails at the cast with ClassCastException, so
        // the handler is never reached.
        switch (branch) {
            case 0:
                PumpOpenComponent.handlePaymentTransaction(component, (PaymentTransaction) object);
                return;
            default:
                PumpOpenComponent.handleProviderPumpOpen(component, (PumpOpenProviderCloseCommand) object);
        }
    }
}
