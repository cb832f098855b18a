/*
 * Runs one of three static PumpTransactionComponent steps when performed, each given both the
 * stored component and the PaymentAuthorization captured at construction, so the authorization
 * travels with the deferred call.
 */
package torsaria.flowcomponents.station.pump;

import dk.brarono.componentkit2.functions.Performer;

public final class PumpTransactionPerformer implements Performer {

    public final int branch;
    public final PumpTransactionComponent component;
    /**
     * Held by reference and handed unchanged to whichever step the branch selects.
     */
    public final PaymentAuthorization authorization;

    public PumpTransactionPerformer(final PumpTransactionComponent component, final PaymentAuthorization authorization, final int branch) {
        this.branch = branch;
        this.component = component;
        this.authorization = authorization;
    }

    @Override public final void perform() {
        // 0 runs runReactivateActivityItem, 1 runs runRegisterActivityItem, and 2 or any other
        // value falls through to runOpenPump.
        switch (branch) {
            case 0:
                PumpTransactionComponent.runReactivateActivityItem(component, authorization);
                return;
            case 1:
                PumpTransactionComponent.runRegisterActivityItem(component, authorization);
                return;
            default:
                PumpTransactionComponent.runOpenPump(component, authorization);
        }
    }
}
