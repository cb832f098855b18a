/*
 * Consumer that forwards station-related events to ProcessIndicatorPageComponent, always passing
 * the stored component and StationProtocol along with the received value. A kind fixed at
 * construction picks the handler and the cast applied to that value: a List of activity ledger
 * items, LifecycleEvents, or a StationTransaction.
 */
package shape.dk.okbil.pages.find.process_indicator;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents;
import dk.brarono.okstationskit.entities.StationProtocol;

import java.util.List;

import torsaria.definitions.StationTransaction;

public final class StationEventConsumer implements Consumer {
    public final int kind;
    public final ProcessIndicatorPageComponent component;
    public final StationProtocol station;

    public StationEventConsumer(ProcessIndicatorPageComponent processIndicatorPageComponent, StationProtocol stationProtocol, int i) {
        this.kind = i;
        this.component = processIndicatorPageComponent;
        this.station = stationProtocol;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        int i = this.kind;
        // Kinds 0 and 1 are matched exactly; every other value, such as 2 or -1, is treated as a
        // StationTransaction.
        if (i == 0) {
            ProcessIndicatorPageComponent.handleActivityLedgerItems(this.component, this.station, (List) obj);
        } else if (i == 1) {
            ProcessIndicatorPageComponent.handleLifecycleEvents(this.component, this.station, (LifecycleEvents) obj);
        } else {
            ProcessIndicatorPageComponent.handleActiveTransaction(this.component, this.station, (StationTransaction) obj);
        }
    }
}
