/*
 * Value holder with five final fields: the constructor stores them and each getter returns one
 * unchanged. equals accepts any LoggingOptions and reads the other side only through its getters.
 * hashCode mixes the same five values, so instances built from equal arguments compare equal and
 * hash alike. toString renders all five values on one line.
 */
package app.encoding;

import transport.LogEventPriority;

public final class MlKitLoggingOptions extends LoggingOptions {
    public final String libraryName;
    public final boolean enableClearcut;
    public final boolean enableFirelog;
    public final LogEventPriority firelogEventPriority;
    public final int firelogEventType;

    /**
     * No argument is checked. A null libraryName or firelogEventPriority is stored as is, and
     * equals or hashCode on this instance then throws NullPointerException.
     */
    public MlKitLoggingOptions(
            final String libraryName,
            final boolean enableClearcut,
            final boolean enableFirelog,
            final LogEventPriority firelogEventPriority,
            final int firelogEventType) {
        this.libraryName = libraryName;
        this.enableClearcut = enableClearcut;
        this.enableFirelog = enableFirelog;
        this.firelogEventPriority = firelogEventPriority;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final boolean isEnableClearcut() {
        return enableClearcut;
    }

    @Override
    public final boolean isEnableFirelog() {
        return enableFirelog;
    }

    @Override
    public final LogEventPriority getFirelogEventPriority() {
        return firelogEventPriority;
    }

    @Override
    public final int getFirelogEventType() {
        return firelogEventType;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoggingOptions)) {
            return false;
        }
        final LoggingOptions loggingOptions = (LoggingOptions) o;
        // Fields are compared in declaration order and the check stops at the first mismatch.
        // String.equals treats a null name from the other object as unequal.
        return libraryName.equals(loggingOptions.getLibraryName())
                && enableClearcut == loggingOptions.isEnableClearcut()
                && enableFirelog == loggingOptions.isEnableFirelog()
                && firelogEventPriority.equals(loggingOptions.getFirelogEventPriority())
                && firelogEventType == loggingOptions.getFirelogEventType();
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order. It starts with libraryName's hash XOR 1000003, then for each
        // later field multiplies by 1000003 and XORs that field in. Booleans map to 1231 for true
        // and 1237 for false, as Boolean.hashCode does. The int arithmetic wraps on overflow.
        // Example: a name hashing to 0 gives 0 ^ 1000003 = 1000003 after the first step.
        return ((((((libraryName.hashCode() ^ 1000003) * 1000003) ^ (enableClearcut ? 1231 : 1237))
                * 1000003)
                ^ (enableFirelog ? 1231 : 1237))
                * 1000003
                ^ firelogEventPriority.hashCode())
                * 1000003
                ^ firelogEventType;
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null priority into the text null instead of throwing.
        final String name = libraryName;
        final boolean clearcut = enableClearcut;
        final boolean firelog = enableFirelog;
        final String priority = String.valueOf(firelogEventPriority);
        final int eventType = firelogEventType;
        // 129 is the longest possible fixed text: 108 characters of labels and braces, plus 5 for
        // each of the two booleans ("false"), plus 11 for the int ("-2147483648"). The name and
        // priority lengths are added on top, and String.valueOf keeps a null name from throwing.
        StringBuilder sb = new StringBuilder(priority.length() + 129 + String.valueOf(name).length());
        sb.append("MLKitLoggingOptions{libraryName=");
        sb.append(name);
        sb.append(", enableClearcut=");
        sb.append(clearcut);
        sb.append(", enableFirelog=");
        sb.append(firelog);
        sb.append(", firelogEventPriority=");
        sb.append(priority);
        sb.append(", firelogEventType=");
        sb.append(eventType);
        sb.append("}");
        return sb.toString();
    }
}
