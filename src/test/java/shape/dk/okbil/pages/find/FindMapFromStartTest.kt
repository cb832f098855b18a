package shape.dk.okbil.pages.find

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.databinding3.MainBinding
import app.dialog.DialogQueue
import app.di.AppComponentFactory
import backend.AccountRoutes
import backend.DirectionsRoutes
import backend.LocalBackend
import backend.SettingsRoutes
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.JsonParser
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationType
import kotlinx.serialization.json.Json
import maps.StandInMap
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shape.dk.okbil.ShadowMapView
import shape.dk.okbil.ShadowSupportMapFragment
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.waitFor

/**
 * The find map from the app's start, with the back end's and the directions service's stand-ins, the location
 * permission granted and the user in Copenhagen. Google's map can't render here: the host hands the map fragment the
 * map's stand-in (stubs/maps), which keeps the pins that the app puts on it and passes taps to the app.
 */
@Config(shadows = [ShadowSupportMapFragment::class, ShadowMapView::class])
abstract class FindMapFromStart {

    companion object {
        val settings = SettingsRoutes()
        val directions = DirectionsRoutes()
        lateinit var backend: LocalBackend

        @BeforeClass @JvmStatic fun up() {
            backend = LocalBackend(listOf("appservice-test.example", "maps.googleapis.com"), listOf(AccountRoutes(), settings, directions)).start()
        }

        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    val taastrup = Station(
        id = 12, type = StationType.ok, name = "OK Taastrup", address1 = "Hovedgaden 1", address2 = "2630 Taastrup",
        facilities = listOf(StationFacility.fuel, StationFacility.wash), latitude = "55.65", longitude = "12.30",
        _pumps = listOf(Station.Pump(3, listOf(Station.Pump.Product.bf95))),
        washHalls = listOf(Station.WashHall(1, 1, "06:00", "22:00", "2,3", "2,1", null, false)),
        phoneNumber = "", washHallPhoneNumber = ""
    )

    @Before
    fun inCopenhagen() {
        settings.stations.clear()
        settings.stations += JsonParser.parseString(Json.encodeToString(Station.serializer(), taastrup)).asJsonObject
        val app = RuntimeEnvironment.getApplication()
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.68; longitude = 12.57; time = System.currentTimeMillis()
        })
    }

    @After
    fun clear() = clearSharedAppState()

    /** Starts the app and waits for the station's pin on the find map. */
    fun startWithThePin(): Pair<MainActivity, Marker> {
        val main = startApp()
        var pin: Marker? = null
        assertTrue("the station's pin is on the map", waitFor(60) {
            pin = StandInMap.all.lastOrNull()?.markers?.firstOrNull { it.position == LatLng(55.65, 12.30) && it.isVisible }
            pin != null
        })
        return main to pin!!
    }

    fun card(main: MainActivity) = bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.mapViewModel.getPointOfInterestCardViewModel()

    /** Runs the main looper until [done] holds, for up to [seconds]. */
    fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) if (waitFor(done)) return true
        return false
    }
}

/** A station's pin on the find map, tapped, shows its card; the card's information button opens its popover. */
@RunWith(RobolectricTestRunner::class)
class StationPinOpensItsPopoverTest : FindMapFromStart() {
    @Test
    fun theStationsPinOpensItsCardAndPopover() {
        val (main, pin) = startWithThePin()
        assertTrue("the app takes the tap", StandInMap.all.last().tap(pin))
        val card = card(main)
        assertTrue("the station's card shows", waitFor(60) { card.pointOfInterestCardShown.get() == true && card.name.get() == "OK Taastrup" })
        card.onInformationClicked(main.root)
        assertTrue("the station's popover opens", waitFor(60) {
            ((AppComponentFactory.dialogQueue as DialogQueue).currentDialog as? StationPopoverViewModel)?.station?.id == 12
        })
    }
}
