/*
 * Repeatedly asks a weakly held delegate to poll for one identifier, until the delegate reports
 * completion or the pollUntil date has passed. start stores the identifier and calls
 * schedulePolling, which either polls at once when the wait is zero or sets a java.util.Timer to
 * poll after that wait. Each poll gives the delegate a completion callback: true ends polling, and
 * false schedules the next round. The polling flag, identifier and timer are shared state, changed
 * inside async blocks and by the companion's runPoll and runStopPolling.
 */
package torsaria.helpers

import dk.brarono.componentkit2.Component
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import logging.Logger2
import torsaria.flowcomponents.station.wash.TimeInterval
import torsaria.flowcomponents.station.wash.isZero

class PollingComponent<ID>(
    private val pollingDelay: TimeInterval,
    private val pollingInterval: TimeInterval,
    private val pollUntil: Date,
    delegate: PollingDelegate<ID>
) : Component() {

    /**
     * Held weakly, so once the delegate is gone, a poll that has not expired calls nothing and
     * schedules no further round.
     */
    private val delegate: WeakReference<PollingDelegate<ID>> = WeakReference(delegate)
    private var polling = false
    private var identifier: ID? = null

    // The delay applies until polling has started, the interval afterwards
    private var nextPollingInterval: TimeInterval = TimeInterval(0)
        get() = if (polling) {
            pollingInterval
        } else {
            pollingDelay
        }

    private var timer: Timer? = null

    // Polls once on this component's executor (PollingPerformer, branch 0: runPoll).
    internal fun didPoll() {
        async(PollingPerformer(this, 0))
    }

    internal fun schedulePolling() {
        async {
            val interval = nextPollingInterval
            if (interval.isZero) {
                // Set before the poll so that later rounds read pollingInterval instead of
                // pollingDelay.
                polling = true
                didPoll()
                return@async
            }

            polling = true
            // Cancelling the earlier timer keeps a single pending poll armed.
            timer?.cancel()
            val timer = Timer("com.shape.okbilist-torsaria.polling-timer")
            this.timer = timer
            timer.schedule(object : TimerTask() {
                override fun run() {
                    didPoll()
                }
            }, interval.milliSeconds.toLong())
        }
    }

    // Stops polling on this component's executor (PollingPerformer, other branch: runStopPolling).
    fun endPolling() {
        async(PollingPerformer(this, 1))
    }

    fun start(identifier: ID) {
        async {
            // A second start while polling is ignored and keeps the first identifier.
            if (polling) return@async
            this.identifier = identifier
            schedulePolling()
        }
    }

    companion object {
        @JvmStatic
        fun <ID> runPoll(component: PollingComponent<ID>): Unit = with(component) {
            Logger2.e("$this didPoll called")
            // A cleared identifier means polling was stopped, so a poll that fires late does
            // nothing.
            val identifier = identifier ?: return@with

            // Expiry is checked before each poll, so once pollUntil has passed the delegate hears
            // pollingExpired instead of being polled.
            if (pollUntil.before(Date())) {
                delegate.get()?.pollingExpired()
                endPolling()
                return@with
            }

            delegate.get()?.startPolling(identifier) { completed ->
                if (completed)
                    endPolling()
                else
                    schedulePolling()
            }
        }

        @JvmStatic
        fun <ID> runStopPolling(component: PollingComponent<ID>): Unit = with(component) {
            // Clearing the flag makes the next start wait pollingDelay again.
            polling = false
            identifier = null
            timer?.cancel()
        }
    }
}
