/*
 * Runs one of six static WashStartedComponent steps when performed, picked by the branch passed at
 * construction together with the component the step acts on.
 */
package torsaria.flowcomponents.station.wash;

import dk.brarono.componentkit2.functions.Performer;

public final class WashStartedFinishPerformer implements Performer {

    public final int branch;
    public final WashStartedComponent component;

    public WashStartedFinishPerformer(final WashStartedComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void perform() {
        // Branches 0 to 4 each have a case and 5 or any other value runs runFinished; for example
        // branch 2 runs runCompleteTransaction, while branch -1 or 9 runs runFinished.
        switch (branch) {
            case 0:
                WashStartedComponent.runRequestStop(component);
                return;
            case 1:
                WashStartedComponent.runWashStopped(component);
                return;
            case 2:
                WashStartedComponent.runCompleteTransaction(component);
                return;
            case 3:
                WashStartedComponent.runTransactionCompleted(component);
                return;
            case 4:
                WashStartedComponent.runExplicitlyCompleteWithoutTransaction(component);
                return;
            default:
                WashStartedComponent.runFinished(component);
        }
    }
}
