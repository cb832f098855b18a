package app.smartdirectionspage

import app.jalvorio.JalvoRioDirectRouteSuggestion
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import jalvorio.ui.JalvoRioPageComponent

/**
 * The direct route the store shows (set by its DirectRouteState), or null when it shows none.
 */
class DirectRouteSuggestionTask(
    private val page: JalvoRioPageComponent
) : Component.Supplier<JalvoRioDirectRouteSuggestion?, Exception, Unit> {
    override fun get(promise: Promise<JalvoRioDirectRouteSuggestion?, Exception, Unit>): Result<JalvoRioDirectRouteSuggestion?, Exception> =
        page.success(page.travelMode)
}
