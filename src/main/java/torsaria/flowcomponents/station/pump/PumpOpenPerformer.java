/*
 * Runs one of four static steps on PumpOpenComponent when performed, picked by the branch stored
 * at construction; the instance holds no other state, so a given component and branch reach the
 * same step every time.
 */
package torsaria.flowcomponents.station.pump;

import dk.brarono.componentkit2.functions.Performer;

public final class PumpOpenPerformer implements Performer {

    public final int branch;
    public final PumpOpenComponent component;

    public PumpOpenPerformer(final PumpOpenComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void perform() {
        // Branches 0 to 2 have their own cases; 3 and every other value, negatives included, fall
        // to runCompleteTransaction.
        switch (branch) {
            case 0:
                PumpOpenComponent.runExplicitlyCompleteWithoutTransaction(component);
                return;
            case 1:
                PumpOpenComponent.runPumpClosed(component);
                return;
            case 2:
                PumpOpenComponent.runClosePump(component);
                return;
            default:
                PumpOpenComponent.runCompleteTransaction(component);
        }
    }
}
