/*
 * Routes a Consumer callback to one of two static handlers on ProcessIndicatorPageComponent,
 * chosen by a kind fixed at construction. The handler gets the stored component and the received
 * value, cast to the type that handler takes.
 */
package shape.dk.okbil.pages.find.process_indicator;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.entities.find.MapFilter;

public final class FilterResultConsumer implements Consumer {
    public final int kind;
    public final ProcessIndicatorPageComponent component;

    public FilterResultConsumer(ProcessIndicatorPageComponent processIndicatorPageComponent, int i) {
        this.kind = i;
        this.component = processIndicatorPageComponent;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        int i = this.kind;
        // Zero expects a MapFilter; every other kind treats the value as a Result, and a value of
        // the wrong type fails the cast with ClassCastException.
        if (i != 0) {
            ProcessIndicatorPageComponent.handleStationNameResult(this.component, (Result) obj);
            return;
        }
        ProcessIndicatorPageComponent.handleFilterChange(this.component, (MapFilter) obj);
    }
}
