package app.eltera

import dk.brarono.componentkit2.functions.Performer
import jalvorio.ui.JalvoRioPageComponent

/**
 * Run once the first route of a search is on the map: from then on the store's events ask for
 * the map region to follow a newly selected route (the flag they carry as isShortRoute, which
 * JalvoRioPageComponent keeps as routeChanged).
 */
class ContextActionPerformer(
    private val page: JalvoRioPageComponent,
    private val routeChanged: Boolean
) : Performer {
    override fun perform() {
        page.routeChanged = routeChanged
    }
}
