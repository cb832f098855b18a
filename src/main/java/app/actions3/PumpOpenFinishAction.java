/*
 * ACTION (0) flushes the shared log buffer; FALLBACK (1) or any other kind writes an error-level
 * log line about the pump closing.
 */
package app.actions3;

import dk.brarono.componentkit2.functions.Performer;

import logging.Logger2;

public final class PumpOpenFinishAction implements Performer {

    public static final PumpOpenFinishAction ACTION = new PumpOpenFinishAction(0);
    public static final PumpOpenFinishAction FALLBACK = new PumpOpenFinishAction(1);

    /**
     * Fixed by the constructor; any value other than 0 takes the default branch.
     */
    public final int kind;

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0: {
                LogEntryBuffer.INSTANCE.flush();
                break;
            }
            default: {
                Logger2.e("[HardcodedPumpOpenProviderComponent] pump Closing");
                break;
            }
        }
    }

    public PumpOpenFinishAction(int kind) {
        this.kind = kind;
    }
}
