/*
 * Defers one of four map events that carry a GeoPoint to MapInteractionStateMachine as a
 * Performer. The kind set at construction picks which static forward method receives the stored
 * state machine and point when perform is called.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;

import app.actions2.GeoPoint;

public final class MapDescriptorPerformer implements Performer {
    public final int kind;
    public final MapInteractionStateMachine stateMachine;
    public final GeoPoint point;

    public MapDescriptorPerformer(MapInteractionStateMachine mapInteractionStateMachine, GeoPoint geoPoint, int i) {
        this.kind = i;
        this.stateMachine = mapInteractionStateMachine;
        this.point = geoPoint;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Kinds 0 to 2 map to a map tap, a location update and a favorite selection; any other
        // value, such as 3 or 7, forwards an address click.
        switch (this.kind) {
            case 0:
                MapInteractionStateMachine.forwardUserDidTapMap(this.stateMachine, this.point);
                return;
            case 1:
                MapInteractionStateMachine.forwardUserLocationUpdated(this.stateMachine, this.point);
                return;
            case 2:
                MapInteractionStateMachine.forwardUserSelectedFavoriteLocation(this.stateMachine, this.point);
                return;
            default:
                MapInteractionStateMachine.forwardUserClickedAddress(this.stateMachine, this.point);
                return;
        }
    }
}
