/*
 * Performer that hands a stored ArrayList to WaitForReadyStateMachine, either as available parking
 * areas or as available stations, depending on a kind fixed at construction.
 */
package shape.dk.okbil.pages.find.state_machines;

import dk.brarono.componentkit2.functions.Performer;

import java.util.ArrayList;

public final class WaitForReadyItemsPerformer implements Performer {
    public final int kind;
    public final WaitForReadyStateMachine stateMachine;
    public final ArrayList items;

    public WaitForReadyItemsPerformer(WaitForReadyStateMachine waitForReadyStateMachine, ArrayList arrayList, int i) {
        this.kind = i;
        this.stateMachine = waitForReadyStateMachine;
        this.items = arrayList;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // Kind 0 means parking areas and any non-zero kind means stations, the reverse of
        // MapItemsPerformer, where 0 means stations.
        if (this.kind != 0) {
            WaitForReadyStateMachine.runStationsAvailable(this.stateMachine, this.items);
        } else {
            WaitForReadyStateMachine.runParkingAreasAvailable(this.stateMachine, this.items);
        }
    }
}
