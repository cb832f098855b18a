/*
 * Defers one of two static ParkingSessionStatusComponent routines as a Performer: kind 0 runs the
 * status monitor, and any other kind runs the timer-fired handler, each given the stored
 * component.
 */
package parking.session;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.parking.sessions.status.ParkingSessionStatusComponent;

public final class SessionStatusPerformer implements Performer {
    public final int kind;
    public final ParkingSessionStatusComponent component;

    public SessionStatusPerformer(ParkingSessionStatusComponent parkingSessionStatusComponent, int kind) {
        this.kind = kind;
        this.component = parkingSessionStatusComponent;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                ParkingSessionStatusComponent.runMonitorStatus(this.component);
                return;
            // Every non-zero kind lands here, not just 1.
            default:
                ParkingSessionStatusComponent.runTimerFired(this.component);
                return;
        }
    }
}
