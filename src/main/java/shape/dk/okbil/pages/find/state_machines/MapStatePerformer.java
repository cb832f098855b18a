/*
 * Defers one of eleven argument-free events to MapInteractionStateMachine. The constructor stores
 * a kind and the state machine, and perform maps the kind to the matching static forward method.
 * An instance can be created up front for one event and run later with no extra data.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;

public final class MapStatePerformer implements Performer {
    public final int kind;
    public final MapInteractionStateMachine stateMachine;

    public MapStatePerformer(MapInteractionStateMachine mapInteractionStateMachine, int i) {
        this.kind = i;
        // The switch has only a default branch, so every kind stores the state machine the same
        // way; the kind is checked only in perform.
        switch (i) {
            default:
                this.stateMachine = mapInteractionStateMachine;
                return;
        }
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Kinds 0 to 9 each have a case; 10 and any other value, negative or larger, fall to
        // default and forward GPS enabled. Example: kind 4 forwards a moving parking pin, while
        // kind 12 forwards GPS enabled.
        switch (this.kind) {
            case 0:
                MapInteractionStateMachine.forwardDeselectStation(this.stateMachine);
                return;
            case 1:
                MapInteractionStateMachine.forwardLocationPermissionDenied(this.stateMachine);
                return;
            case 2:
                MapInteractionStateMachine.forwardGpsDisabled(this.stateMachine);
                return;
            case 3:
                MapInteractionStateMachine.forwardStationModeEnabled(this.stateMachine);
                return;
            case 4:
                MapInteractionStateMachine.forwardMovingParkingPin(this.stateMachine);
                return;
            case 5:
                MapInteractionStateMachine.forwardUserMapInteractionStateReset(this.stateMachine);
                return;
            case 6:
                MapInteractionStateMachine.forwardInit(this.stateMachine);
                return;
            case 7:
                MapInteractionStateMachine.forwardDontTrackUser(this.stateMachine);
                return;
            case 8:
                MapInteractionStateMachine.forwardRemoveRouteToParkedVehicle(this.stateMachine);
                return;
            case 9:
                MapInteractionStateMachine.forwardParkingModeEnabled(this.stateMachine);
                return;
            default:
                MapInteractionStateMachine.forwardGpsEnabled(this.stateMachine);
                return;
        }
    }
}
