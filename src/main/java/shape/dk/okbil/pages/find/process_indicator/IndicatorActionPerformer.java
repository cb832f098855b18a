/*
 * Wraps a ProcessIndicatorPageComponent as a no-argument Performer that runs one of two static
 * setup routines on the component class, chosen by a kind fixed at construction.
 */
package shape.dk.okbil.pages.find.process_indicator;

import dk.brarono.componentkit2.functions.Performer;

public final class IndicatorActionPerformer implements Performer {
    public final int kind;
    public final ProcessIndicatorPageComponent component;

    public IndicatorActionPerformer(ProcessIndicatorPageComponent processIndicatorPageComponent, int i) {
        this.kind = i;
        this.component = processIndicatorPageComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Kind 0 runs setupObservingForIndicator; any other value runs runSetupObserving.
        if (this.kind != 0) {
            ProcessIndicatorPageComponent.runSetupObserving(this.component);
        } else {
            ProcessIndicatorPageComponent.setupObservingForIndicator(this.component);
        }
    }
}
