package app.navigation

import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.navigation.NavigationFlowEvent

/**
 * The Smart Directions screen's side of navigation: what the user chose once a navigation app was
 * opened (navigate again, start over, or come back after changing the route there).
 */
interface JalvoRioAppCallbacks {
    fun nextNavigationEvent(): Promise<NavigationFlowEvent, Exception, Unit>
}
