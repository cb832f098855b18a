/*
 * Robolectric tests of LatLngPoint: distance and bearing between nearby points, and the inclusive
 * limit of isWithinMeters.
 */
package app.actions2

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeoPointTest {

    private val station = LatLngPoint(55.6761, 12.5683)

    @Test
    fun measuresDistanceAndBearingOnTheGround() {
        // North is 0.009 degrees north on the same longitude, about 1 km away, so the distance is
        // expected within 5 m of 1002 and the bearing 0.
        val north = LatLngPoint(55.6851, 12.5683)
        // East is 0.016 degrees east on the same latitude, so the bearing is expected to be 90.
        val east = LatLngPoint(55.6761, 12.5843)

        val distance = station.distanceTo(north)
        assertEquals(1002.0, distance.meters, 5.0)
        // value must match meters exactly (delta 0).
        assertEquals(distance.meters, distance.value, 0.0)
        assertEquals(0f, station.bearingTo(north), 0.5f)
        assertEquals(90f, station.bearingTo(east), 0.5f)
        // Distance must not depend on direction.
        assertEquals(station.distanceTo(east).meters, east.distanceTo(station).meters, 0.01)
    }

    @Test
    fun isWithinMetersIncludesTheLimitAndNothingBeyond() {
        val near = LatLngPoint(55.6763, 12.5683)
        // The limit is set to the exact distance, so the check must pass at equality and fail 1 m
        // below it.
        val meters = station.distanceTo(near).meters
        assertTrue(station.isWithinMeters(meters, near))
        assertFalse(station.isWithinMeters(meters - 1.0, near))
    }
}
