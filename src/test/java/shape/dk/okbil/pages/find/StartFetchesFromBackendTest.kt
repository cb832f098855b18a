/*
 * Checks what the app pulls from a LocalBackend at startup when a simulated GPS fix puts the
 * device at one station. Before each test, the SettingsRoutes object in the companion is refilled
 * with settings and one station, location permission is granted, GPS is enabled and the device is
 * moved to that station. Each test then calls startApp and polls the main looper with the shared
 * waitFor. One test checks arrival and the nearby-services icons. The other two open the station
 * search page and type a query; the last one also asks for the station list again and reads the
 * stored station afterwards.
 */
package shape.dk.okbil.pages.find

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.EditText
import app.databinding3.FindStationSearchBinding
import app.databinding3.MainBinding
import app.di.AppComponentFactory
import backend.AccountRoutes
import backend.LocalBackend
import backend.SettingsRoutes
import com.google.firebase.FirebaseApp
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationFacility
import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.bindingOf
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.find.station.search.FindStationSearchActivity
import shape.dk.okbil.pages.find.station.search.ItemStationViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.waitFor

/**
 * What the app fetches from the back end at its start, with the device at an OK station: the
 * station list and the remote settings, whose arrival distance puts the user at the station, so
 * the find page's nearby services show the station's facilities.
 */
@RunWith(RobolectricTestRunner::class)
class StartFetchesFromBackendTest {

    companion object {
        lateinit var backend: LocalBackend
        /**
         * The same object handed to the backend in up() is changed by atTheStation and by the
         * tests, so the backend is started only once per class.
         */
        val routes = SettingsRoutes()

        @BeforeClass @JvmStatic fun up() {
            // Serves the listed host with account and settings routes; down() shuts it after the
            // last test.
            backend = LocalBackend(listOf("appservice-test.example"), listOf(AccountRoutes(), routes)).start()
        }

        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    /**
     * Lazy, so the application is fetched inside a test, after Robolectric has set it up.
     */
    private val app by lazy { RuntimeEnvironment.getApplication() }

    /**
     * Builds a station in the back end's field names. Coordinates are string properties,
     * facilities are added by rawValue, and every station gets the same Vejle address and empty
     * phone numbers.
     */
    private fun station(id: Int, name: String, latitude: String, longitude: String, vararg facilities: StationFacility) = JsonObject().apply {
        addProperty("Konceptanlaegsnr", id); addProperty("KonceptanlaegType", 1)
        addProperty("Konceptanlaegsnavn", name); addProperty("Adresselinje1", "Vestergade 1"); addProperty("Adresselinje2", "7100 Vejle")
        add("KonceptanlaegFacilitetListe", JsonArray().apply { facilities.forEach { add(it.rawValue) } })
        addProperty("Wgs84Breddegrad", latitude); addProperty("Wgs84Laengdegrad", longitude)
        add("StanderListe", JsonArray()); add("VaskehalListe", JsonArray())
        addProperty("KonceptanlaegTelefonnr", ""); addProperty("VaskehalTelefonnr", "")
    }

    @Before
    fun atTheStation() {
        routes.settings = JsonObject().apply {
            addProperty("VaskSikkerhedstekst", "Fold spejlene ind")
            // Worked example: the starting fix at 55.7090 is 0.0001° of latitude, about 11 m, from
            // the station at 55.7089, well inside 150.
            addProperty("ErPaaAnlaegAfstandsgraense", 150)
            addProperty("KanStarteTankningPaaAnlaegAfstandsgraense", 100)
        }
        // Clearing is needed because the routes outlive a test; otherwise station 8, added by the
        // Horsens test, would still be there for the next one.
        routes.stations.clear()
        routes.stations += station(7, "OK Vejle", "55.7089", "9.5357", StationFacility.fuel, StationFacility.wash)
        // Permission and the GPS provider are set before the first fix is simulated.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Same longitude as station 7, only about 11 m north of it.
        moveTo(55.7090)
    }

    private val locationManager by lazy { app.getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    /**
     * Only the latitude varies; the time is stamped with the current clock.
     */
    private fun moveTo(latitude: Double) = shadowOf(locationManager).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = 9.5357; time = System.currentTimeMillis() }
    )

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun nearbyServicesShowTheStationFromTheBackEnd() {
        val main = startApp()
        val button = bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.mapViewModel.getNearbyServicesButtonViewModel()
        // The user walks on the forecourt (the arrival kit sorts the stations again as the device moves).
        var step = 0
        // Alternating 55.7093 and 55.7090 makes each poll send a fix that differs from the last by
        // about 33 m; both fixes stay within 150 m of the station.
        assertTrue("the user is at the station", waitFor { moveTo(if (step++ % 2 == 0) 55.7093 else 55.7090); button.isArrived })
        // The cast throws if the status is any other kind, which fails the test.
        assertEquals("OK Vejle", (button.nearbyServices.productArrivalStatus as ProductArrivalStatus.atStation).station.name)
        // Compared as ordered lists, so the icons must come in the order fuel, then wash.
        assertEquals(
            listOf(MapFilter.fromStationFacility(StationFacility.fuel), MapFilter.fromStationFacility(StationFacility.wash))
                .map { it.getFacilityIconWithBackground() },
            button.items.toList()
        )
    }

    /** Searches the station search page opened from the find page for [text]; the names found. */
    private fun search(text: String): List<String> {
        // Each search starts the app afresh.
        val main = startApp()
        bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.onSearchClicked(main.root)
        val page = openStarted(main, FindStationSearchActivity::class.java)
        val viewModel = bindingOf<FindStationSearchBinding>(page).viewModel!!
        val field = page.findViewById<EditText>(dk.ok.android.findtank.business.R.id.editTextAddressSearch)!!
        // Runs the page's pending main-looper work before any text is typed.
        shadowOf(Looper.getMainLooper()).idle()
        // Appends one character at a time, so each keystroke reaches the field's listeners as
        // typing would.
        text.forEach { field.append(it.toString()) }
        // The result is ignored; if no items arrive, the empty list returned fails the caller's
        // assertEquals.
        waitFor { viewModel.items.isNotEmpty() }
        // Keeps only station rows; any other row kind is dropped.
        return viewModel.items.filterIsInstance<ItemStationViewModel>().map { it.stationName }
    }

    @Test
    fun theStationSearchFindsAStationOfTheBackEndsList() {
        // Added before search calls startApp, so station 8 is in the list the app fetches at its
        // start.
        routes.stations += station(8, "OK Horsens", "55.86", "9.85", StationFacility.fuel)
        // The lowercase query finds "OK Horsens", and only it: OK Vejle does not match.
        assertEquals(listOf("OK Horsens"), search("horsens"))
    }

    @Test
    fun anUnchangedListAnsweredNotModifiedKeepsTheStoredStations() {
        // This first search fetches and stores the list.
        assertEquals(listOf("OK Vejle"), search("vejle"))
        AppComponentFactory.okStations.updateOKStations()
        // The condition never holds, so this polls until waitFor's timeout and gives the second
        // fetch time to finish.
        waitFor { false }
        assertEquals("OK Vejle", AppComponentFactory.okStations.okStationWith(7).waitForResult(2.0)?.value?.name)
    }
}
