/*
 * Performer that, on perform, runs one of four argument-free WaitForReadyStateMachine routines on
 * the stored state machine, with the kind fixed at construction choosing which.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;

public final class WaitForReadyPerformer implements Performer {
    public final int kind;
    public final WaitForReadyStateMachine stateMachine;

    public WaitForReadyPerformer(WaitForReadyStateMachine waitForReadyStateMachine, int i) {
        this.kind = i;
        this.stateMachine = waitForReadyStateMachine;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // 0 runs location available, 1 init, and 2 the map ready check; 3 and any other value run
        // state machine done. These numbers differ from WaitForReadyActionPerformer's, where 1
        // means state machine ready.
        switch (this.kind) {
            case 0:
                WaitForReadyStateMachine.runLocationAvailable(this.stateMachine);
                return;
            case 1:
                WaitForReadyStateMachine.runInit(this.stateMachine);
                return;
            case 2:
                WaitForReadyStateMachine.runMapReadyCheck(this.stateMachine);
                return;
            default:
                WaitForReadyStateMachine.runStateMachineDone(this.stateMachine);
                return;
        }
    }
}
