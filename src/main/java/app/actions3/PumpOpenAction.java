/*
 * START (0) replaces the shared log buffer's entry list, opens a new session file, appends the
 * formatted entries to it and then marks the buffer flushed; FINISH (1) and any other kind only
 * log an error-level pump-open line.
 */
package app.actions3;

import dk.brarono.componentkit2.functions.Performer;

import java.util.ArrayList;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import logging.Logger2;

public final class PumpOpenAction implements Performer {

    public static final PumpOpenAction START = new PumpOpenAction(0);
    public static final PumpOpenAction FINISH = new PumpOpenAction(1);

    public final int kind;

    @Override
    public final void perform() {
        switch(this.kind)
        {
            case 0: {
                LogEntryBuffer logBuffer = LogEntryBuffer.INSTANCE;
                LogEntryBuffer.entries = new ArrayList<>();
                LogEntryBuffer.currentEntry = logBuffer.startSession();
                
                // appendText adds to the end of the file and creates it if absent, so the two
                // leading newlines separate this block from earlier text.
                FilesKt.appendText(LogEntryBuffer.currentEntry, "\n\n" + logBuffer.formatEntries(), Charsets.UTF_8);
                // Set only after the append returns, so a failing append leaves the flag
                // unchanged.
                LogEntryBuffer.flushed = true;

                break;
            }
            default: {
                Logger2.e("[HardcodedPumpOpenProviderComponent] pump Open");
                break;
            }
        }
    }

    public PumpOpenAction(int kind) {
        this.kind = kind;
    }
}
