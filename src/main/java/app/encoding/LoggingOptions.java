package app.encoding;

import transport.LogEventPriority;

/*
 * Options of logging events.
 */
public abstract class LoggingOptions {

    /**
     * MlKitLoggingOptions compares and hashes this name, and it dereferences its own copy, so that
     * copy must not be null.
     */
    public abstract String getLibraryName();

    /**
     * Whether events are recorded through Clearcut.
     */
    public abstract boolean isEnableClearcut();

    /**
     * Whether events are recorded through Firelog.
     */
    public abstract boolean isEnableFirelog();

    /**
     * Priority for firelog events.
     */
    public abstract LogEventPriority getFirelogEventPriority();

    /**
     * Event type for firelog events.
     */
    public abstract int getFirelogEventType();
}
