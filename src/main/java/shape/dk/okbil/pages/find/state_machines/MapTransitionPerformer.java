/*
 * A second table of argument-free MapInteractionStateMachine events. The kind chosen at
 * construction is kept with the state machine, and perform looks it up to call one static forward
 * method. It covers thirteen events, from location availability and map zoom thresholds to leaving
 * a station and destroy.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;

public final class MapTransitionPerformer implements Performer {
    public final int kind;
    public final MapInteractionStateMachine stateMachine;

    public MapTransitionPerformer(MapInteractionStateMachine mapInteractionStateMachine, int i) {
        this.kind = i;
        // The constructor's switch has just a default branch, so the state machine is stored for
        // every kind.
        switch (i) {
            default:
                this.stateMachine = mapInteractionStateMachine;
                return;
        }
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Cases 0 to 11 are explicit; 12 and any unlisted value land on default and enable EV
        // charging mode. Example: kind 6 forwards zoomed below threshold, kind 7 above, and kind
        // 11 forwards onDestroy. Kind numbers are not shared with MapStatePerformer, so the same
        // number means a different event in each class.
        switch (this.kind) {
            case 0:
                MapInteractionStateMachine.forwardUserLocationUnavailable(this.stateMachine);
                return;
            case 1:
                MapInteractionStateMachine.forwardLocationPermissionGranted(this.stateMachine);
                return;
            case 2:
                MapInteractionStateMachine.forwardTrackUser(this.stateMachine);
                return;
            case 3:
                MapInteractionStateMachine.forwardResetMap(this.stateMachine);
                return;
            case 4:
                MapInteractionStateMachine.forwardDeselectedParkingAreaPoint(this.stateMachine);
                return;
            case 5:
                MapInteractionStateMachine.forwardUserInteractedWithMap(this.stateMachine);
                return;
            case 6:
                MapInteractionStateMachine.forwardMapZoomedBelowThreshold(this.stateMachine);
                return;
            case 7:
                MapInteractionStateMachine.forwardMapZoomedAboveThreshold(this.stateMachine);
                return;
            case 8:
                MapInteractionStateMachine.forwardPlacedParkingPinOutsideParkingArea(this.stateMachine);
                return;
            case 9:
                MapInteractionStateMachine.forwardLeftStation(this.stateMachine);
                return;
            case 10:
                MapInteractionStateMachine.forwardDeselectEVChargingLocation(this.stateMachine);
                return;
            case 11:
                MapInteractionStateMachine.forwardOnDestroy(this.stateMachine);
                return;
            default:
                MapInteractionStateMachine.forwardEvChargingModeEnabled(this.stateMachine);
                return;
        }
    }
}
