/*
 * Checks that Throttle lets the first read of isIntervalElapsed pass and blocks an immediate
 * second read within a one-minute interval, while a zero interval passes again after a short
 * pause.
 */
package app.util.date

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ThrottleTest {

    @Test
    fun passesFirstThenOnlyAfterTheInterval() {
        val throttle = Throttle(Duration.minutes(1))
        assertTrue(throttle.isIntervalElapsed)
        assertFalse(throttle.isIntervalElapsed)

        val noInterval = Throttle(Duration.minutes(0))
        assertTrue(noInterval.isIntervalElapsed)
        // Lets a few milliseconds pass before the second read of the zero-interval throttle.
        Thread.sleep(5)
        assertTrue(noInterval.isIntervalElapsed)
    }
}
