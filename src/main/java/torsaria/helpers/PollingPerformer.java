/*
 * Runs either a poll or a stop on a PollingComponent when performed, chosen by the branch given at
 * construction: 0 calls runPoll, and any other value calls runStopPolling.
 */
package torsaria.helpers;

import dk.brarono.componentkit2.functions.Performer;

public final class PollingPerformer implements Performer {

    public final int branch;
    public final PollingComponent component;

    public PollingPerformer(final PollingComponent component, final int branch) {
        this.branch = branch;
        this.component = component;
    }

    @Override public final void perform() {
        switch (branch) {
            case 0:
                PollingComponent.runPoll(component);
                return;
            default:
                PollingComponent.runStopPolling(component);
        }
    }
}
