/*
 * Tests route calculation against a hand-written MapRouteComponentInterface whose smartRoute
 * promise fails with a chosen IOException, so MapRouteCalculator's error mapping can be read from
 * the result. The second test fills a MapRouteStore directly and reads it back with the same two
 * end points, once with each transport type.
 */
package routes

import android.app.Application
import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponent
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponentInterface
import dk.brarono.okbilistkit.components.models.map.route.MapRouteStore
import dk.brarono.okbilistkit.components.models.map.route.MapRouteTransportType
import dk.brarono.okbilistkit.entities.map.OverviewPolyLine
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError
import java.io.IOException

/**
 * Smart directions' routes are smart routes (no ferries); the picker tells an unavailable route
 * (it starts over) from a failed request (its error is reported), and reads the latter as the
 * route service's own error. A cached route is reused only for the transport type it was fetched
 * for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapRouteCalculatorTest {

    /**
     * Returns the error of the calculated result. waitForResult blocks until the promise settles;
     * this promise has already failed when smartRoute hands it over, because returnError runs
     * inside also.
     */
    private fun calculateFailing(error: IOException): JalvoRioRouteCalculationError? {
        val component = object : MapRouteComponentInterface {
            // Any call to route() throws AssertionError and fails the test, so only smartRoute may
            // be used.
            override fun route(from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType): Promise<Route, IOException, Unit> =
                throw AssertionError("smart directions asks for smart routes")
            override fun smartRoute(from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType) =
                Promise<Route, IOException, Unit>().also { it.returnError(error) }
        }
        // The fake ignores the coordinates; any two points will do.
        return MapRouteCalculator(component).calculateRoute(LatLngPoint(55.68, 12.57), LatLngPoint(55.70, 12.55)).waitForResult().error
    }

    @Test
    fun noRouteIsUnavailableAndAFailedRequestIsTheServicesError() {
        // assertSame requires that a routeUnavailable error map to the single shared
        // unavailableRoute value, not to an equal copy.
        assertSame(JalvoRioRouteCalculationError.unavailableRoute,
            calculateFailing(MapRouteComponent.MapRouteError(MapRouteComponent.MapRouteError.MapRouteErrorType.routeUnavailable)))
        val failed = APIDictionaryComponentError.unknownError()
        val error = calculateFailing(failed)
        // Any other IOException must be wrapped in apiError holding that very instance, which the
        // identity check with === confirms.
        assertTrue(error is JalvoRioRouteCalculationError.apiError && error.error === failed)
    }

    @Test
    fun aStoredDrivingRouteIsNotReusedForAWalkingRoute() {
        val store = MapRouteStore()
        val from = LatLngPoint(55.68, 12.57)
        val to = LatLngPoint(55.70, 12.55)
        val driving = Route(OverviewPolyLine("a"), emptyList())
        // The route is stored only under driving.
        store.storeRoute(driving, from, to, MapRouteTransportType.driving)

        assertSame(driving, store.route(from, to, MapRouteTransportType.driving).waitForResult().value)
        // The same points asked for with walking must give no value, so the store's lookup has to
        // tell the transport types apart.
        assertNull(store.route(from, to, MapRouteTransportType.walking).waitForResult().value)
    }
}
