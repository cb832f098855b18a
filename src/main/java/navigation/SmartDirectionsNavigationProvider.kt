package navigation

import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.navigation.JalvoRioNavigationProviderError
import dk.brarono.smartdirectionskit.models.navigation.NavigationFlowEvent

/**
 * The Smart Directions screen's navigation side: opens a route's URL in a navigation app, and on
 * resume hands back what the user chose when they came back (navigate again, restart the flow, or
 * go on with the route changed in the other app).
 */
interface SmartDirectionsNavigationProvider {
    fun startNavigation(url: String, urlOpenHandler: UrlOpenHandler)

    fun resume(): Promise<NavigationFlowEvent, JalvoRioNavigationProviderError, Unit>
}

/**
 * Opens a URL (a navigation app's route link).
 */
fun interface UrlOpenHandler {
    fun open(url: String)
}
