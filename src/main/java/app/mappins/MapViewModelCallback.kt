package app.mappins

import app.jalvorio.JalvoRioDirectRouteSuggestion
import dk.brarono.componentkit2.functions.Consumer

/**
 * Kind 0 takes the location updates the view model observes while it lives: observing keeps the
 * location stream running for the route search, and the update itself needs nothing here.
 * Kind 1 takes the store's direct route when the directions button is pressed and completes the
 * pending direct-route promise with it.
 */
internal class MapViewModelCallback<T>(private val owner: JalvoRioMapViewModel, private val kind: Int) : Consumer<T> {
    override fun consume(value: T) {
        when (kind) {
            1 -> (value as? JalvoRioDirectRouteSuggestion)?.let { owner.directRoutePromise?.returnValue(it) }
            else -> {}
        }
    }
}
