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

// True while less than the minimum wash duration has passed since this date
internal fun Date.ignoreNotAuthorizedStatus(minWashDurationInSeconds: TimeInterval?): Boolean =
    elapsedMilliseconds() < TimeUnit.SECONDS.toMillis(minWashDurationInSeconds?.milliSeconds?.toLong() ?: 5000L)
