package navigationapps

import android.net.Uri
import app.jalvorio.JalvoRioRoute

/**
 * The navigation app a Smart Directions route is handed to: Google Maps, by its directions URL
 * (start, the point of interest as the one waypoint, destination; driving).
 */
class NavigationAppsRepository {

    fun navigationUri(route: JalvoRioRoute): Uri {
        val builder = Uri.parse("https://www.google.com/maps/dir/").buildUpon()
            .appendQueryParameter("api", "1")
            .appendQueryParameter("origin", "${route.startingPoint.latitude},${route.startingPoint.longitude}")
            .appendQueryParameter("destination", "${route.destination.latitude},${route.destination.longitude}")
            .appendQueryParameter("travelmode", "driving")
        route.via?.let {
            builder.appendQueryParameter("waypoints", "${it.location.latitude},${it.location.longitude}")
        }
        return builder.build()
    }
}
