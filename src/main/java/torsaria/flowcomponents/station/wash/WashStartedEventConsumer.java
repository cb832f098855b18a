/*
 * Dispatches a consumed value to one of four static WashStartedComponent handlers by the branch
 * fixed at construction, casting the value to the type that handler takes. Branch 0 expects a
 * WashStartedProviderStopCommand, 1 a WashProgress, 2 a PaymentTransaction, and 3 or any other
 * value a WashStartedProviderCompleteCommand.
 */
package torsaria.flowcomponents.station.wash;

import dk.brarono.componentkit2.functions.Consumer;

import torsaria.definitions.PaymentTransaction;

public final class WashStartedEventConsumer implements Consumer {

    public final int branch;
    public final WashStartedComponent component;

    public WashStartedEventConsumer(final WashStartedComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void consume(final Object object) {
        // A value whose type does not match the branch throws ClassCastException at the cast, so
        // no handler runs.
        switch (branch) {
            case 0:
                WashStartedComponent.handleProviderStopCommand(component, (WashStartedProviderStopCommand) object);
                return;
            case 1:
                WashStartedComponent.handleWashProgress(component, (WashProgress) object);
                return;
            case 2:
                WashStartedComponent.handlePaymentTransaction(component, (PaymentTransaction) object);
                return;
            default:
                WashStartedComponent.handleProviderCompleteCommand(component, (WashStartedProviderCompleteCommand) object);
        }
    }
}
