package shape.dk.okbil.pages.find

import android.os.Looper
import app.actions2.LatLngPoint
import app.bootstrap.AppState
import app.databinding3.MainBinding
import app.dialog.MessageDialog
import app.di.AppComponentFactory
import backend.AccountRoutes
import backend.DirectionsRoutes
import backend.LocalBackend
import backend.SettingsRoutes
import com.google.firebase.FirebaseApp
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import databinding.ActivitySmartDirectionsBinding
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.smartdirectionskit.ui.JalvoRioActivity
import jalvorio.ui.JalvoRioSearchComponent.SearchViewState
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.ServiceLocator
import shape.dk.okbil.bindingOf
import shape.dk.okbil.openStarted
import shape.dk.okbil.root
import shape.dk.okbil.startApp

/**
 * Routes from the app's start, with the directions service's stand-in: smart directions suggest
 * the route by a station (the route card shows the first leg's length and the whole trip's time),
 * and a destination that no route without a ferry reaches sends the user back to the destination
 * search.
 */
@RunWith(RobolectricTestRunner::class)
class RoutesFromStartTest {

    companion object {
        val settings = SettingsRoutes()
        val directions = DirectionsRoutes()
        lateinit var backend: LocalBackend

        @BeforeClass @JvmStatic fun up() {
            // Samsø: no bridge reaches it.
            directions.island(55.87, 10.61, 15_000.0)
            backend = LocalBackend(listOf("appservice-test.example", "maps.googleapis.com"), listOf(AccountRoutes(), settings, directions)).start()
        }

        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    @Before
    fun aStationOnTheWay() {
        settings.stations.clear()
        settings.stations += JsonObject().apply {
            addProperty("Konceptanlaegsnr", 12); addProperty("KonceptanlaegType", 1)
            addProperty("Konceptanlaegsnavn", "OK Taastrup"); addProperty("Adresselinje1", "Hovedgaden 1"); addProperty("Adresselinje2", "2630 Taastrup")
            add("KonceptanlaegFacilitetListe", JsonArray().apply { add(StationFacility.fuel.rawValue) })
            addProperty("Wgs84Breddegrad", "55.65"); addProperty("Wgs84Laengdegrad", "12.30")
            add("StanderListe", JsonArray()); add("VaskehalListe", JsonArray())
            addProperty("KonceptanlaegTelefonnr", ""); addProperty("VaskehalTelefonnr", "")
        }
    }

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    /** Runs the main looper until [done] holds, for up to a minute (the routes are fetched on the app's own threads). */
    private fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Starts the app in Copenhagen and waits for the back end's station. */
    private fun startInCopenhagen() = startApp().also {
        assertTrue("the station list arrives", waitFor { station() != null })
    }

    private fun station(): StationProtocol? = AppComponentFactory.okStations.okStationWith(12).waitForResult(0.5)?.value

    /** Opens smart directions from the find map and picks [destination]; the route card's state. */
    private fun smartDirectionsTo(destination: FavoriteLocation): Pair<JalvoRioActivity, ActivitySmartDirectionsBinding> {
        val main = startInCopenhagen()
        // The find map keeps the user's location once Google's map is there, which it never is here.
        AppState.userLocation = LatLngPoint(55.68, 12.57)
        bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.mapViewModel.onJalvoRioClicked(main.root)
        val page = openStarted(main, JalvoRioActivity::class.java)
        val binding = bindingOf<ActivitySmartDirectionsBinding>(page)
        val viewModel = binding.viewModel!!
        val card = viewModel.pickerProvider.state
        // The flow asks the search bar for a destination once it has started: the destination is picked until the card answers.
        assertTrue("the route card answers", waitFor {
            card.title.get().isNullOrEmpty().not() || run { viewModel.searchProvider.selectSearchResult(destination); false }
        })
        return page to binding
    }

    @Test
    fun smartDirectionsSuggestTheRouteByAStation() {
        val (_, binding) = smartDirectionsTo(FavoriteLocation("r1", 3, "Roskilde", "Algade 1", 55.64, 12.08, emptyList()))
        val card = binding.viewModel!!.pickerProvider.state
        assertTrue("the route card shows the station", waitFor { card.title.get() == "OK Taastrup" })
        // 17.3 km to the station, then 13.8 km on: 31 minutes at the stand-in's 60 km/h.
        assertEquals("17 km", card.subtitle.get())
        assertEquals("31 min", card.buttonText.get())
    }

    @Test
    fun aDestinationOnlyAFerryReachesSendsTheUserBackToTheSearch() {
        val (_, binding) = smartDirectionsTo(FavoriteLocation("r2", 3, "Sommerhus", "Samsø", 55.87, 10.61, emptyList()))
        val search = binding.viewModel!!.searchPresenter.state
        assertTrue("smart directions, which avoid ferries, start over", waitFor { search.get() is SearchViewState.SearchState })
        assertTrue("the app's error is shown", waitFor { ServiceLocator.getCardService().dialogs.map { it.identifier }.filterIsInstance<MessageDialog>().isNotEmpty() })
    }
}
