/*
 * Performer that, when run, forwards a stored List to MapInteractionStateMachine, either as a
 * placed parking pin or as a selected cluster, depending on a kind fixed at construction.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;

import java.util.List;

public final class MapListPerformer implements Performer {
    public final int kind;
    public final MapInteractionStateMachine stateMachine;
    public final List items;

    public MapListPerformer(MapInteractionStateMachine mapInteractionStateMachine, List list, int i) {
        this.kind = i;
        this.stateMachine = mapInteractionStateMachine;
        this.items = list;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Only 0 means placed parking pin; every other kind means selected cluster.
        if (this.kind != 0) {
            MapInteractionStateMachine.forwardSelectedCluster(this.stateMachine, this.items);
        } else {
            MapInteractionStateMachine.forwardPlacedParkingPinIn(this.stateMachine, this.items);
        }
    }
}
