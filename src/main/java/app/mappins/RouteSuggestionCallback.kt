package app.mappins

import app.directions.PickerState
import app.jalvorio.RouteSuggestion
import dk.brarono.componentkit2.functions.Consumer

/**
 * The route selected when the directions button is pressed goes to the route picker, which
 * finishes with it (PickerState.RouteSuggested).
 */
internal class RouteSuggestionCallback(private val owner: JalvoRioMapViewModel, private val kind: Int) : Consumer<RouteSuggestion?> {
    override fun consume(value: RouteSuggestion?) {
        value?.let { owner.routePromise?.notify(PickerState.RouteSuggested(it)) }
    }
}
