package app.util.date

import java.util.Date
import java.util.concurrent.TimeUnit

class Throttle(duration: Duration) {
    /**
     * The when must cover every Duration subclass, so adding one forces a branch here. Example:
     * minutes(5) gives 300,000 ms.
     */
    private val intervalMillis = when (duration) {
        is Duration.minutes -> TimeUnit.MINUTES.toMillis(duration.minutes.toLong())
    }
    private var lastTimestamp: Long? = null

    /**
     * @return True on the first check and whenever more than the interval has passed since the last true return.
     */
    val isIntervalElapsed: Boolean
        get() {
            val timestamp = lastTimestamp
            if (timestamp == null) {
                lastTimestamp = Date().time
                return true
            }

            // Strictly greater: a check exactly one interval after the last pass still returns
            // false.
            val shouldPass = Date().time - timestamp > intervalMillis
            if (shouldPass) {
                lastTimestamp = Date().time
            }
            return shouldPass
        }
}
