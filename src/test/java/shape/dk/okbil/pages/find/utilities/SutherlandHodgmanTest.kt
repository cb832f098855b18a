package shape.dk.okbil.pages.find.utilities

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The parking-area label is placed inside the part of the area that the map shows: the area's rings
 * are clipped to the map bounds first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SutherlandHodgmanTest {
    private val bounds = LatLngBounds(LatLng(55.0, 12.0), LatLng(56.0, 13.0))

    private fun ring(vararg points: Pair<Double, Double>) = points.map { listOf(it.first, it.second) }

    @Test
    fun clipsARingThatCrossesTheBoundsToThePartInside() {
        val area = listOf(ring(55.5 to 12.5, 55.5 to 14.0, 56.5 to 14.0, 56.5 to 12.5))

        val clipped = SutherlandHodgman.clipPolygonToMapBounds(area, bounds)

        assertEquals(1, clipped.size)
        val inside = clipped[0]
        assertTrue(inside.isNotEmpty())
        inside.forEach { (lat, lng) ->
            assertTrue("$lat,$lng", lat in 55.5..56.0 && lng in 12.5..13.0)
        }
        // The corner of the bounds that lies inside the area is kept.
        assertTrue(inside.any { it[0] == 56.0 && it[1] == 13.0 })
    }

    @Test
    fun keepsEachRingAndEmptiesOnesWhollyOutside() {
        val inside = ring(55.2 to 12.2, 55.2 to 12.4, 55.4 to 12.4, 55.4 to 12.2)
        val outside = ring(57.0 to 14.0, 57.0 to 14.5, 57.5 to 14.5, 57.5 to 14.0)

        val clipped = SutherlandHodgman.clipPolygonToMapBounds(listOf(outside, inside), bounds)

        assertEquals(2, clipped.size)
        assertTrue(clipped[0].isEmpty())
        assertEquals(inside.toSet(), clipped[1].toSet())
    }
}
