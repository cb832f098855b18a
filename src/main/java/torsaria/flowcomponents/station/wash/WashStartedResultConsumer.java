/*
 * Passes a consumed value to one of two static WashStartedComponent handlers chosen by the branch
 * set at construction: 0 handles a WashStartedProviderCompleteCommand result, any other value a
 * PaymentTransactionError.
 */
package torsaria.flowcomponents.station.wash;

import dk.brarono.componentkit2.functions.Consumer;

import torsaria.flowcomponents.PaymentTransactionError;

public final class WashStartedResultConsumer implements Consumer {

    public final int branch;
    public final WashStartedComponent component;

    public WashStartedResultConsumer(final WashStartedComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void consume(final Object object) {
        // The value is cast to the type the branch expects, so the wrong type throws
        // ClassCastException.
        switch (branch) {
            case 0:
                WashStartedComponent.handleCompleteCommandResult(component, (WashStartedProviderCompleteCommand) object);
                return;
            default:
                WashStartedComponent.handlePaymentTransactionError(component, (PaymentTransactionError) object);
        }
    }
}
