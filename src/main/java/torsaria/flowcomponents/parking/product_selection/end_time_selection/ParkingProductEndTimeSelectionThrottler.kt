/*
 * Debounces work: each throttle call cancels the pending timer and schedules the block on a new
 * Timer 600 ms later, so only a burst's last block runs.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_selection

import java.util.Timer
import java.util.TimerTask

class ParkingProductEndTimeSelectionThrottler : ParkingProductEndTimeSelectionThrottlerProtocol {

    private var stopTimer: Timer? = null

    override fun throttle(block: () -> Unit) {
        stopTimer?.cancel()
        stopTimer = Timer()
        stopTimer?.schedule(object : TimerTask() {
            override fun run() {
                block()
            }
        }, THROTTLE_TIME)
    }

    override fun cancelQueue() {
        stopTimer?.cancel()
        stopTimer = null
    }

    companion object {
        /**
         * Delay in milliseconds, restarted by every throttle call.
         */
        private const val THROTTLE_TIME = 600L
    }
}
