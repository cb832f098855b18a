/*
 * Runs a step chosen by the kind fixed at construction: INIT (0) wraps the current default
 * uncaught-exception handler in CrashReportHandler, WASH_START (1) logs a wash-started event, and
 * WASH_CONFIRM (2) or any other kind does nothing.
 */
package app.actions3;

import dk.brarono.componentkit2.functions.Performer;

import logging.Logger2;

public final class InitAction implements Performer {

    public static final InitAction INIT = new InitAction(0);
    public static final InitAction WASH_START = new InitAction(1);
    public static final InitAction WASH_CONFIRM = new InitAction(2);

    public final int kind;

    @Override
    public final void perform() {
        switch(this.kind) {
            case 0: {
                LogEntryBuffer logBuffer = LogEntryBuffer.INSTANCE;
                // The old default is read before it is replaced so crashes can still reach it;
                // running INIT twice nests one wrapper inside another.
                Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(defaultUncaughtExceptionHandler));
                break;
            }
            case 1: {
                Logger2.log("[WashStartedComponent]: eventWashStarted");
                break;
            }
            default: {
                break;
            }
        }
    }

    public InitAction(int kind) {
        this.kind = kind;
    }
}
