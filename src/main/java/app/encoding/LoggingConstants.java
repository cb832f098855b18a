/*
 * Because ZERO is set in the static block, reading it loads this class and runs that block once.
 */
package app.encoding;

import java.util.logging.Logger;
import logging.LogLevelBuilder;

public final class LoggingConstants {

    public static final int ZERO;

    static {
        ZERO = 0;
        Logger.getLogger(LoggingConstants.class.getName());
        new LogLevelBuilder(5);
    }

}
