package app.navigation

import app.jalvorio.JalvoRioRoute
import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.navigation.JalvoRioNavigationError

/**
 * Hands a picked Smart Directions route to a navigation app; fails with invalidURL when the route
 * can't be opened.
 */
interface JalvoRioNavigationProviding {
    fun navigate(route: JalvoRioRoute, callbacks: JalvoRioAppCallbacks): Promise<Unit, JalvoRioNavigationError, Unit>
}
