/*
 * Performer that forwards a stored StationProtocol to MapInteractionStateMachine when run, either
 * as a change of selected station or as arrival at that station.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okstationskit.entities.StationProtocol;

public final class MapStationPerformer implements Performer {
    public final int kind;
    public final MapInteractionStateMachine stateMachine;
    public final StationProtocol station;

    public MapStationPerformer(MapInteractionStateMachine mapInteractionStateMachine, StationProtocol stationProtocol, int i) {
        this.kind = i;
        this.stateMachine = mapInteractionStateMachine;
        this.station = stationProtocol;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Kind 0 forwards a selected-station change; any non-zero kind forwards an arrival. The
        // station is passed exactly as stored.
        if (this.kind != 0) {
            MapInteractionStateMachine.forwardArrivedAtStation(this.stateMachine, this.station);
        } else {
            MapInteractionStateMachine.forwardSelectedStationChanged(this.stateMachine, this.station);
        }
    }
}
