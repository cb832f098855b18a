/*
 * Exercises find-page features after a real start through BrandedLaunchActivity and MainActivity,
 * with GPS granted and placed at one station's coordinates. startApp optionally writes that
 * station into the persistent station cache and pauses and resumes MainActivity so the app reads
 * it. Every check then polls through waitFor, which turns the main looper and sleeps so that work
 * on other threads can land.
 */
package shape.dk.okbil.pages.find

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import app.actions2.LocationData
import androidx.databinding.DataBindingUtil
import app.cache.PersistentCache
import app.databinding3.FindStationSearchBinding
import app.databinding3.MainBinding
import app.di.AppComponentFactory
import app.dialog.DaldaTraDialog
import com.google.firebase.FirebaseApp
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationType
import kotlinx.serialization.builtins.ListSerializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.WithAccountBackend
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationMapViewModel
import shape.dk.okbil.pages.find.station.search.FindStationSearchActivity
import shape.dk.okbil.pages.find.station.search.ItemStationViewModel
import torsaria.definitions.ProductType
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.station.wash.WashTransactionActivityLedgerItem
import java.time.Duration

/**
 * The find page's jobs from the app's start, with the location permission granted, the device at
 * an OK station, and that station in the app's stored station list (the back end can't be had).
 */
@RunWith(RobolectricTestRunner::class)
class FindPageJobsTest : WithAccountBackend() {

    /**
     * Compared by identity in waitFor: passing this lambda selects 20 rounds instead of 200, and
     * since it never holds, waitFor(NEVER) just runs the looper for about a second and returns
     * false.
     */
    private val NEVER: () -> Boolean = { false }

    /**
     * Id 7 and the name Vejle are what the indicator and search tests look for, and the
     * coordinates equal those in atTheStation, so the device sits exactly on this station.
     */
    private val station = Station(
        7, StationType.ok, "OK Vejle", "Vestergade 1", "7100 Vejle", listOf(StationFacility.fuel, StationFacility.wash),
        "55.7089", "9.5357", emptyList(), emptyList(), "", ""
    )
    /**
     * Resolved on first use, in atTheStation.
     */
    private val app by lazy { RuntimeEnvironment.getApplication() }
    private val locationManager by lazy { app.getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    /**
     * Runs before each test: location permission first, then the GPS provider, then a fix, so the
     * app finds a usable position from its start.
     */
    @Before
    fun atTheStation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        moveTo(55.7089, 9.5357)
    }

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    /**
     * The fix is stamped with the current time so that it counts as fresh.
     */
    private fun moveTo(latitude: Double, longitude: Double) = shadowOf(locationManager).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() }
    )

    /**
     * Starts the app; with stations, the station list is then in the app's store (as a fetch while
     * online leaves it) and the app comes back to the front, which reads it.
     */
    private fun startApp(stations: Boolean = true): Pair<MainActivity, FindViewModelPager> {
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val main = controller.get()
        // The second of looper turns lets the start's own work run first, so the cache write and
        // the resume that reads it come after it.
        if (stations) {
            waitFor(NEVER)
            PersistentCache("okStations", true, ListSerializer(Station.serializer())).writeCache(listOf(station))
            controller.pause().resume()
        }
        val content = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        return main to DataBindingUtil.getBinding<MainBinding>(content)!!.viewModel!!.findViewModelPager
    }

    /**
     * Each round idles the main looper, tests the condition and sleeps 50 ms. The normal limit of
     * 200 rounds gives at least 10 seconds, and the result is true at the first hit and false on
     * timeout.
     */
    private fun waitFor(what: () -> Boolean): Boolean {
        repeat(if (what == NEVER) 20 else 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun theMapOpensWithTheUsersLocation() {
        val (_, page) = startApp(stations = false)
        val map = page.mapViewModel
        // Sends a second fix after start, once the app is running, since the one from atTheStation
        // came before it.
        moveTo(55.7089, 9.5357)
        val smartDirections = dk.ok.android.findtank.business.R.id.map_constraints_smart_directions
        // The map's motion state switches to the smart-directions constraint set only once
        // permission and location are in place.
        val shown = waitFor { map.getMapStateDelegate().mapMotionState.get()?.constraint == smartDirections }
        val located = waitFor {
            (AppComponentFactory.location.locationObserverFewMetersStream.value as? LocationData.Update)?.location?.latitude == 55.7089
        }
        assertTrue("the smart directions button shows instead of the permission card", shown)
        assertTrue(map.getMapStateDelegate().jalvoRioButtonState.allowJalvoRio.get())
        assertTrue("the app's location source has the device's position", located)
    }

    /**
     * Robolectric does not launch the started activity, so the test builds
     * FindStationSearchActivity itself from the recorded intent.
     */
    @Test
    fun theSearchFieldFindsAStoredStationByName() {
        val (main, page) = startApp()
        page.onSearchClicked(main.window.decorView)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FindStationSearchActivity::class.java.name, intent.component?.className)
        val search = Robolectric.buildActivity(FindStationSearchActivity::class.java, intent).setup().get()
        // Advances the looper clock 200 ms so that posts delayed up to then run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val content = search.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val viewModel = DataBindingUtil.getBinding<FindStationSearchBinding>(content)!!.viewModel!!
        val field = search.findViewById<EditText>(dk.ok.android.findtank.business.R.id.editTextAddressSearch)!!
        waitFor(NEVER)
        "vejle".forEach { field.append(it.toString()) }
        val found = waitFor { viewModel.items.isNotEmpty() }
        assertTrue(found)
        // single() also fails unless exactly one item matched.
        assertEquals("OK Vejle", (viewModel.items.single() as ItemStationViewModel).stationName)
    }

    @Test
    fun theProcessIndicatorShowsAStationWithAWashRunning() {
        val (_, page) = startApp()
        // The indicator looks the station up once, so the stored list must have been read by then.
        assertTrue(waitFor { AppComponentFactory.okStations.okStationWith(7).waitForResult(0.5)?.value != null })
        // The ledger item names station 7, and the indicator is expected under that id as the text
        // "7".
        AppComponentFactory.activityLedger.add(
            WashTransactionActivityLedgerItem("wash-1", 1, 7, "Vaskehal 1", ProductType.wash, ActivityLedgerItemStatus.initial), null
        )
        val indicators = page.processIndicatorContainerViewModel.items
        val shown = waitFor { indicators.any { it.id == "7" } }
        assertTrue(shown)
    }

    @Test
    fun theFavouritesButtonOpensTheFavouritePlacesCard() {
        val (main, page) = startApp(stations = false)
        // Turning the parking filter on is what the favourite-parking button waits for.
        page.onFilterItemPressed(MapFilter.parking(), true)
        val map = page.mapViewModel
        val shown = waitFor { map.getMapStateDelegate().showFavouriteParkingButton.get() }
        map.onFavLocationClicked(main.window.decorView)
        // The card is looked for as a DaldaTraDialog in the fragment manager whose items include a
        // favourite-location view model.
        val opened = waitFor {
            main.supportFragmentManager.fragments.filterIsInstance<DaldaTraDialog>()
                .any { dialog -> dialog.viewModel?.items?.any { it is FavouriteLocationMapViewModel } == true }
        }
        assertTrue(shown)
        assertTrue(opened)
    }
}
