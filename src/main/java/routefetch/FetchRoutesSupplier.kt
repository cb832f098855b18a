package routefetch

import app.jalvorio.JalvoRioDirectRouteSuggestion
import dk.brarono.componentkit2.functions.Performer
import jalvorio.ui.JalvoRioPageComponent

/**
 * Keeps the direct route the store is to show, on the store's own executor (as its
 * DirectRouteState does).
 */
class FetchRoutesSupplier(
    private val page: JalvoRioPageComponent,
    private val travelMode: JalvoRioDirectRouteSuggestion
) : Performer {
    override fun perform() {
        page.travelMode = travelMode
    }
}
