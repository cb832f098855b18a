/*
 * Defers a call to one of two static WashStartedComponent methods that each take a boolean flag;
 * which one runs is set by the constructor's parameter order rather than by an int argument.
 */
package torsaria.flowcomponents.station.wash;

import dk.brarono.componentkit2.functions.Performer;

public final class WashStartedFlagPerformer implements Performer {

    public final int branch;
    public final boolean flag;
    public final WashStartedComponent component;

    /**
     * Putting the flag first selects branch 0, which later runs runUpdateStopAvailability.
     */
    public WashStartedFlagPerformer(final boolean flag, final WashStartedComponent component) {
        branch = 0;
        this.flag = flag;
        this.component = component;
    }

    /**
     * Putting the component first selects branch 1, which later runs runUpdateProgressVisibility;
     * swapping the argument order changes which method runs.
     */
    public WashStartedFlagPerformer(final WashStartedComponent component, final boolean flag) {
        branch = 1;
        this.component = component;
        this.flag = flag;
    }

    @Override public final void perform() {
        switch (branch) {
            case 0:
                WashStartedComponent.runUpdateStopAvailability(flag, component);
                return;
            default:
                WashStartedComponent.runUpdateProgressVisibility(component, flag);
        }
    }
}
