package shape.dk.okbil.pages.find.parking

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.databinding3.MainBinding
import app.pages.FilterWidget
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.okbilistkit.entities.find.MapFilter
import maps.StandInMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shape.dk.okbil.ShadowMapView
import shape.dk.okbil.ShadowSupportMapFragment
import shape.dk.okbil.bindingOf
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.OkSupportMapFragment
import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardItemViewModel
import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingProgressProviderViewModel
import java.time.Duration

/**
 * Parking chosen on the find map, from the app's start, with the back end's stand-in and the map's (stubs/maps; the
 * host's shadows hand the map fragment its map). The user, a little way from the area, turns the find page to parking;
 * the back end's area is drawn on the map; the user taps a point inside it, the map centres there, the parking pin
 * stands in the area and its info card shows the area and its price; its start opens the area's parking, which is
 * chosen and bought as by the area's code (ParkingFromStartTest).
 */
@Config(shadows = [ShadowSupportMapFragment::class, ShadowMapView::class])
abstract class ParkingMapFromStart : ParkingFromStartTest() {

    /** Starts the app for [job] with the user a little way from the area, turns the find page to parking and taps the area. */
    protected fun tapTheArea(job: String): Pair<MainActivity, ParkingInfoCardViewModel> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.695; longitude = 9.52; time = System.currentTimeMillis() })
        payments.registerPaymentCard("device-1", "card-$job", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234")
        val main = startWith(job)

        main.window.decorView.all().filterIsInstance<FilterWidget>().single { it.filterItem is MapFilter.parking }.performClick()
        val map = StandInMap.all.last()
        waitFor("the area on the map") { map.shapes.any { it.kind == StandInMap.Kind.Polygon } }

        tap(main, map, LatLng(55.702, 9.538))
        val cards = bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.mapViewModel.getMapParkingViewModel().parkingInfoCardViewModel
        waitFor("the area's info card with its price") {
            (cards.items.lastOrNull() as? ParkingInfoCardItemViewModel)?.let {
                it.parkingAreaNameLabel.get() == "Torvet" && it.parkingAreaPriceLabel.get() != "..." && it.isButtonEnabled.get()
            } == true
        }
        return main to cards
    }

    /** The user taps the map at [point]: the renderer hears the tap, and so does the map fragment's touch wrapper. */
    protected fun tap(main: MainActivity, map: StandInMap, point: LatLng) {
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<OkSupportMapFragment>().single()
        val at = map.toScreen(point)
        val down = SystemClock.uptimeMillis()
        fragment.mTouchView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0))
        fragment.mTouchView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), 0))
        map.tap(point)
        // A single tap is confirmed once no second tap follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())
}

class ParkingMapFromStartTest : ParkingMapFromStart() {
    @Test
    fun anAreaTappedOnTheMapIsParkedIn() {
        val (_, cards) = tapTheArea("map")
        (cards.items.last() as ParkingInfoCardItemViewModel).onParkingPressed()
        waitFor("product step") { step<ParkingProductSelectionProviderViewModel>()?.timePickerViewModel?.pickerTime != null }
        val selection = step<ParkingProductSelectionProviderViewModel>()!!
        anHourLonger(selection)
        start(selection)
        waitFor("parking in progress") { step<ParkingProgressProviderViewModel>()?.parkingEndTime?.get() != null }
        val progress = step<ParkingProgressProviderViewModel>()!!
        assertTrue(progress.parkingEndTime.get()!!, progress.parkingEndTime.get()!!.endsWith(chosenEnd))
    }

    /** The area selection's map updates again: every area marker on it still reports its area when tapped. */
    @Test
    fun anAreaMarkerTappedAfterTheMapUpdatesAgainReportsItsArea() {
        val area = Gson().fromJson("""{"objectId":"area-1","name":"Torvet","parkingType":"gade","geoJson":{"type":"MultiPolygon",
            "coordinates":[[[[9.53,55.70],[9.54,55.70],[9.54,55.71],[9.53,55.70]]]]},"visible":true,"areaManagerName":"OK Parkering",
            "areaType":"betalingsparkering","areaManager":"ok","overlap":false,"initialFreeMinutes":0,"colorHex":"1E90FF"}""", ParkingArea::class.java)
        val tapped = mutableListOf<ParkingAreaProtocol>()
        val mapView = MapView(RuntimeEnvironment.getApplication())
        repeat(2) {
            MapReadyAction(LatLng(55.705, 9.535), listOf(area)) { tapped += it }(mapView)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val map = StandInMap.all.last()
        assertEquals(listOf(true), map.markers.filter { it.title != null }.map { map.tap(it) })
        assertEquals(listOf(area), tapped)
    }
}

/** The pin leaves the area: a tap outside every area takes the area's card back to the card for outside an area, whose start is off. */
class ParkingMapTapOutsideFromStartTest : ParkingMapFromStart() {
    @Test
    fun aTapOutsideEveryAreaLeavesNoAreaToPark() {
        val (main, cards) = tapTheArea("outside")
        tap(main, StandInMap.all.last(), LatLng(55.72, 9.53))
        val outside = RuntimeEnvironment.getApplication().getString(dk.brarono.okarrivalkit.R.string.PARKING_AREA_NOT_SUPPORTED_OUTSIDE_TITLE)
        waitFor("the card for outside an area") {
            (cards.items.lastOrNull() as? ParkingInfoCardItemViewModel)?.let { it.parkingAreaNameLabel.get() == outside && !it.isButtonEnabled.get() } == true
        }
        assertTrue(bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.mapViewModel.getMapParkingViewModel().parkingPinIsOutside.get())
    }
}
