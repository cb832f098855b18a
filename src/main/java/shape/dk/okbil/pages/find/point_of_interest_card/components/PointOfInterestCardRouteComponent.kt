/*
 * Turns route data into display text and publishes it through one shared promise, which observe
 * returns to every caller. invalidate sends None, and update with meters sends a formatted
 * distance only. update with an ETA also splits the time into hours and minutes to build a short
 * label.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Promise
import app.ui2.formatDistance
import java.util.concurrent.TimeUnit
import torsaria.flowcomponents.station.wash.TimeInterval

class PointOfInterestCardRouteComponent : PointOfInterestCardRouteComponentProtocol {

    sealed class RouteDetails(val distance: String?, val eta: String?) {
        object None : RouteDetails(null, null)
        class Distance(value: String) : RouteDetails(value, null)
        class DistanceAndEta(distance: String, eta: String) : RouteDetails(distance, eta)
    }

    override fun invalidate() {
        response.notify(RouteDetails.None)
    }

    override fun update(meters: Int) {
        response.notify(RouteDetails.Distance(formatDistance(meters)))
    }

    override fun update(meters: Int, eta: TimeInterval) {
        val distance = formatDistance(meters)
        val seconds = eta.milliSeconds.toLong()
        val hours = TimeUnit.SECONDS.toHours(seconds)
        // Minutes come from what remains after whole hours, so 3900 gives hours 1 and minutes 5,
        // making the label "1 t. 5 min. kørsel".
        val minutes = TimeUnit.SECONDS.toMinutes(seconds - TimeUnit.HOURS.toSeconds(hours))
        val remaining = when {
            hours >= 1 -> "$hours t. $minutes min. k\u00f8rsel"
            minutes == 1L -> "<$minutes min. k\u00f8rsel"
            minutes == 0L -> "Ankommet"
            else -> "$minutes min. k\u00f8rsel"
        }
        response.notify(RouteDetails.DistanceAndEta(distance, remaining))
    }

    override fun observe(): Promise<Unit, Exception, RouteDetails> {
        return response
    }

    private val response = Promise<Unit, Exception, RouteDetails>()
}
