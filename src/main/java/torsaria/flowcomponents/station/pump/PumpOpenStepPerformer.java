/*
 * Runs one of three static PumpOpenComponent steps when performed, selected by the branch given at
 * construction and passed the stored component.
 */
package torsaria.flowcomponents.station.pump;

import dk.brarono.componentkit2.functions.Performer;

public final class PumpOpenStepPerformer implements Performer {

    public final int branch;
    public final PumpOpenComponent component;

    public PumpOpenStepPerformer(final PumpOpenComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void perform() {
        // Only 0 and 1 are explicit; 2 and any other value reach runTransactionUnavailable, so
        // branch 7 would also run that step.
        switch (branch) {
            case 0:
                PumpOpenComponent.runInitial(component);
                return;
            case 1:
                PumpOpenComponent.runTransactionAvailable(component);
                return;
            default:
                PumpOpenComponent.runTransactionUnavailable(component);
        }
    }
}
