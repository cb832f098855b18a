/*
 * Acts as a default uncaught-exception handler: it flushes the shared log buffer, then passes the
 * same thread and throwable to the handler it wraps.
 */
package app.actions3;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashReportHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // write buffered log entries out before handing the crash on
        LogEntryBuffer.INSTANCE.flush();
        // The wrapped handler is called without a null check, so the constructor must be given a
        // non-null one.
        this.previousHandler.uncaughtException(thread, throwable);
    }
}
