package shape.dk.okbil.pages.find

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.actions2.LatLngPoint
import app.bootstrap.AppState
import app.databinding3.MainBinding
import app.di.AppComponentFactory
import databinding.ActivitySmartDirectionsBinding
import dk.brarono.smartdirectionskit.ui.JalvoRioActivity
import dk.ok.android.findtank.business.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import places.StandInPlaces
import shape.dk.okbil.ShadowPlaces
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.find.station.views
import shape.dk.okbil.pages.find.station.waitFor
import shape.dk.okbil.root
import shape.dk.okbil.startApp

/**
 * Smart directions' destination search from the app's start, with the stand-ins for Google's Places service and its
 * Directions service (and the back end's, from RoutesFromStartTest): the destination typed is found among the
 * service's addresses, and the one picked is routed by the station on the way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlaces::class])
class DestinationSearchFromStartTest {
    companion object {
        @BeforeClass @JvmStatic fun up() = RoutesFromStartTest.up()
        @AfterClass @JvmStatic fun down() = RoutesFromStartTest.down()
    }

    @Before
    fun stationAndAddress() {
        RoutesFromStartTest().aStationOnTheWay()
        ShadowPlaces.service.places += StandInPlaces.Entry("roskilde-algade-1", "Algade 1", "4000 Roskilde", 55.64, 12.08)
    }

    @After
    fun clear() = clearSharedAppState()

    @Test
    fun typedDestinationIsRoutedByTheStationOnTheWay() {
        val main = startApp()
        waitFor("the back end's station") { AppComponentFactory.okStations.okStationWith(12).waitForResult(0.5)?.value != null }
        AppState.userLocation = LatLngPoint(55.68, 12.57)
        bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.mapViewModel.onJalvoRioClicked(main.root)
        val page = openStarted(main, JalvoRioActivity::class.java)
        val card = bindingOf<ActivitySmartDirectionsBinding>(page).viewModel!!.pickerProvider.state

        val field = page.findViewById<EditText>(R.id.editTextAddressSearch)!!
        "algade".indices.forEach { field.setText("algade".substring(0, it + 1)) }
        fun rows() = views(page.window.decorView).filterIsInstance<TextView>().filter { it.id == R.id.search_item_title && it.isShown }
        waitFor("the matching address") { rows().map { it.text.toString() } == listOf("Algade 1") }
        (rows().single().parent as View).performClick()

        waitFor("the route by the station") { card.title.get() == "OK Taastrup" }
        // 17.3 km to the station, then 13.8 km on: 31 minutes at the directions stand-in's 60 km/h.
        assertEquals("17 km", card.subtitle.get())
        assertEquals("31 min", card.buttonText.get())
    }
}
