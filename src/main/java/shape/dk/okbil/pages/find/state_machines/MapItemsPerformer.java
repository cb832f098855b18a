/*
 * Performer holding a state machine and an ArrayList, which forwards the list when performed,
 * either as the updated station list or as updated parking areas.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;

import java.util.ArrayList;

public final class MapItemsPerformer implements Performer {
    public final int kind;
    public final MapInteractionStateMachine stateMachine;
    public final ArrayList items;

    public MapItemsPerformer(MapInteractionStateMachine mapInteractionStateMachine, ArrayList arrayList, int i) {
        this.kind = i;
        this.stateMachine = mapInteractionStateMachine;
        this.items = arrayList;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Kind 0 sends the list as stations; any non-zero kind sends it as parking areas. The
        // stored reference is passed as is, so changes made to the list before perform are what
        // the state machine sees.
        if (this.kind != 0) {
            MapInteractionStateMachine.forwardUpdatedParkingAreas(this.stateMachine, this.items);
        } else {
            MapInteractionStateMachine.forwardUpdatedStationList(this.stateMachine, this.items);
        }
    }
}
