/*
 * Performer that, by a kind fixed at construction, calls either releaseObservers or
 * clearStationTransactionAndRefresh on the stored component through static methods.
 */
package shape.dk.okbil.pages.find.process_indicator;

import dk.brarono.componentkit2.functions.Performer;

public final class IndicatorPerformer implements Performer {
    public final int kind;
    public final ProcessIndicatorPageComponent component;

    public IndicatorPerformer(ProcessIndicatorPageComponent processIndicatorPageComponent, int i) {
        this.kind = i;
        this.component = processIndicatorPageComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Only 0 selects releaseObservers; all other kinds clear the station transaction and
        // refresh.
        if (this.kind != 0) {
            ProcessIndicatorPageComponent.clearStationTransactionAndRefresh(this.component);
        } else {
            ProcessIndicatorPageComponent.releaseObservers(this.component);
        }
    }
}
