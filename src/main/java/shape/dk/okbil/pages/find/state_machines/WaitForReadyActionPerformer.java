/*
 * Performer that runs one of four static WaitForReadyStateMachine routines against the stored
 * state machine, chosen by a kind fixed at construction.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;

public final class WaitForReadyActionPerformer implements Performer {
    public final int kind;
    public final WaitForReadyStateMachine stateMachine;

    public WaitForReadyActionPerformer(WaitForReadyStateMachine waitForReadyStateMachine, int i) {
        this.kind = i;
        this.stateMachine = waitForReadyStateMachine;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Kinds 0, 1 and 2 run map ready, state machine ready and parking areas not available; 3
        // and any other value run stations not available.
        switch (this.kind) {
            case 0:
                WaitForReadyStateMachine.runMapReady(this.stateMachine);
                return;
            case 1:
                WaitForReadyStateMachine.runStateMachineReady(this.stateMachine);
                return;
            case 2:
                WaitForReadyStateMachine.runParkingAreasNotAvailable(this.stateMachine);
                return;
            default:
                WaitForReadyStateMachine.runStationsNotAvailable(this.stateMachine);
                return;
        }
    }
}
