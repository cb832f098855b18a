package app.callbacks2

import app.actions2.GeoPoint
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError
import drarera.DrareRaComponent

/**
 * The direct-route step of a Smart Directions search, run on the DrareRaComponent's worker: the
 * route from origin to destination, without a stop. A failed calculation is reported as
 * routeCalculationError, with its handled flag carried over.
 */
class PromiseTask(
    private val component: DrareRaComponent,
    private val destination: GeoPoint,
    private val origin: GeoPoint,
    private val promise: Promise<Route, JalvoRioRouteSuggestionError, Unit>
) : Performer {

    override fun perform() {
        val result = component.routeRepository.calculateRoute(origin, destination).waitForResult()
        val route = result?.value
        val error = result?.error
        when {
            route != null -> promise.returnValue(route)
            error != null -> promise.returnError(error.replace(JalvoRioRouteSuggestionError.routeCalculationError(error)))
            else -> promise.returnError(JalvoRioRouteSuggestionError.unknown.also { it.isHandled = false })
        }
    }
}
