@file:JvmName("WashStartedComponentKt")

package torsaria.flowcomponents.station.wash

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Milliseconds from this date until now. The result is negative if the date lies in the future.
 */
fun Date.elapsedMilliseconds(): Long {
    val now = Date()
    return now.time - time
}

// True while less than the minimum wash duration has passed since this date. The duration is held
// in seconds (as the start response gives it); without one, 5 seconds apply.
internal fun Date.ignoreNotAuthorizedStatus(minWashDurationInSeconds: TimeInterval?): Boolean =
    elapsedMilliseconds() < (minWashDurationInSeconds?.let { TimeUnit.SECONDS.toMillis(it.milliSeconds.toLong()) } ?: 5000L)
