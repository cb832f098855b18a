/*
 * Declares asynchronous route suggestions between two geo points: a suggestion via points of
 * interest of one type, a direct route, and suggestions through a given list of points.
 */
package drarera

import app.actions2.GeoPoint
import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestType
import app.jalvorio.RouteCandidate
import app.jalvorio.RouteSuggestion
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError

/**
 * Each method returns a promise that later carries either the result or a
 * JalvoRioRouteSuggestionError.
 */
interface DrareRa {
    fun drareRa(
        destination: GeoPoint,
        origin: GeoPoint,
        pointOfInterest: PointOfInterestType
    ): Promise<RouteCandidate, JalvoRioRouteSuggestionError, Unit>

    /**
     * DrareRaComponent hands this case to a PromiseTask instead of computing it inline.
     */
    fun directRouteSuggestion(
        destination: GeoPoint,
        origin: GeoPoint
    ): Promise<Route, JalvoRioRouteSuggestionError, Unit>

    /**
     * In DrareRaComponent, selectedPointOfInterest is used only to name the point in timeout and
     * network error messages.
     */
    fun drareRaForPointsOfInterest(
        destination: GeoPoint,
        origin: GeoPoint,
        pointsOfInterestWithoutRouteSuggestion: List<PointOfInterest>,
        selectedPointOfInterest: PointOfInterest
    ): Promise<List<RouteSuggestion>, JalvoRioRouteSuggestionError, Unit>
}
