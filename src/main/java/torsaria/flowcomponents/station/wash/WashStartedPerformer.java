/*
 * Runs one of four static WashStartedComponent steps when performed, chosen by the branch stored
 * at construction.
 */
package torsaria.flowcomponents.station.wash;

import dk.brarono.componentkit2.functions.Performer;

public final class WashStartedPerformer implements Performer {

    public final int branch;
    public final WashStartedComponent component;

    public WashStartedPerformer(final WashStartedComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void perform() {
        // 0 runs runInitial, 1 runWashInProgress, 2 runRequestWashStatus; 3 and every other value
        // reach runWashCompleted, so an out-of-range branch still runs a step instead of failing.
        switch (branch) {
            case 0:
                WashStartedComponent.runInitial(component);
                return;
            case 1:
                WashStartedComponent.runWashInProgress(component);
                return;
            case 2:
                WashStartedComponent.runRequestWashStatus(component);
                return;
            default:
                WashStartedComponent.runWashCompleted(component);
        }
    }
}
