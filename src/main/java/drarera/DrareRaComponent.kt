package drarera

import app.actions4.ComponentAction
import app.actions2.GeoPoint
import app.callbacks2.PromiseTask
import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestType
import app.jalvorio.RouteCandidate
import app.jalvorio.RouteSuggestion
import app.poi.routes.PointOfInterestRouteCalculator
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.stations.StationsDeferredActionPerformer
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError
import routing.pointsofinterest.RelevantPointsOfInterestProvider
import routing.RouteCalculator as SmartRouteCoordinator

/**
 * Each method creates a logged promise, schedules an action that holds this component and that
 * promise, and returns the promise. The action settles it.
 */
class DrareRaComponent(
    val routeRepository: SmartRouteCoordinator,
    val routeFactory: RelevantPointsOfInterestProvider,
    val pointOfInterestSource: PointOfInterestRouteCalculator
) : Component(), DrareRa {

    /**
     * Starts every promise's log label, so entries from this component can be found together.
     */
    val logPrefix = "[JalvoRio] [JalvoRioDrareRaComponent] "

    override fun drareRa(
        destination: GeoPoint,
        origin: GeoPoint,
        pointOfInterest: PointOfInterestType
    ): Promise<RouteCandidate, JalvoRioRouteSuggestionError, Unit> {
        // Created before scheduling because the action needs the promise to settle it.
        val p =
            StationsPromiseFactory.createLoggedPromise<RouteCandidate, JalvoRioRouteSuggestionError, Unit>(
                "${logPrefix}drareRa: dest: ${destination.latitude}, ${origin.longitude}"
            )
        // Arguments are positional, with destination before origin. Keep this order when editing
        // the call.
        async(ComponentAction(this, destination, origin, p, pointOfInterest))
        return p
    }

    override fun directRouteSuggestion(
        destination: GeoPoint,
        origin: GeoPoint
    ): Promise<Route, JalvoRioRouteSuggestionError, Unit> {
        val p =
            StationsPromiseFactory.createLoggedPromise<Route, JalvoRioRouteSuggestionError, Unit>(
                "${logPrefix}directRouteSuggestion dest: ${destination.latitude}, ${origin.longitude}"
            )
        async(PromiseTask(this, destination, origin, p))
        return p
    }

    override fun drareRaForPointsOfInterest(
        destination: GeoPoint,
        origin: GeoPoint,
        pointsOfInterestWithoutRouteSuggestion: List<PointOfInterest>,
        selectedPointOfInterest: PointOfInterest
    ): Promise<List<RouteSuggestion>, JalvoRioRouteSuggestionError, Unit> {
        val p =
            StationsPromiseFactory.createLoggedPromise<List<RouteSuggestion>, JalvoRioRouteSuggestionError, Unit>(
                "${logPrefix}drareRa" + "dest: ${destination.latitude}, ${origin.longitude}"
            )
        // This action takes the point list between destination and origin, unlike the other two
        // calls.
        async(
            StationsDeferredActionPerformer(
                this,
                destination,
                pointsOfInterestWithoutRouteSuggestion,
                origin,
                p,
                selectedPointOfInterest
            )
        )
        return p
    }
}
