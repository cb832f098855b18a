/*
 * Reads the current wall-clock time in epoch milliseconds through a fresh Date.
 */
package app.payment;

import java.util.Date;

public final class TimeUtils {

    public static long currentTimeMillis() {
        return new Date().getTime();
    }
}
