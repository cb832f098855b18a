package shape.dk.okbil.pages.multiplestations

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.ChargingLocationItemBinding
import app.di.AppComponentFactory
import app.dialog.DialogQueue
import backend.AccountRoutes
import backend.EvRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import backend.SettingsRoutes
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dk.brarono.okstationskit.entities.Station
import java.time.Duration
import kotlinx.serialization.json.Json
import navigation.DialogCategory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingConnectorCellItemViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import shape.dk.okbil.pages.find.station.step
import shape.dk.okbil.pages.find.station.viby
import shape.dk.okbil.pages.find.station.views
import shape.dk.okbil.pages.find.station.waitFor
import shape.dk.okbil.pages.multiplestations.evcharging.MultipleChargingStationSelectionViewModel
import shape.dk.okbil.pages.multiplestations.stations.MultipleStationSelectionViewModel
import shape.dk.okbil.startApp

/**
 * Two places at once from the app's start, with the back end's stand-in: the user stands where two
 * arrival areas overlap; the app lists the places, and the one that the user taps opens its popover.
 * Each job in a class of its own (the app's component factory is a static object).
 */
@RunWith(RobolectricTestRunner::class)
abstract class MultipleStationsFromStart {

    companion object {
        val settings = SettingsRoutes()
        private val payments = PaymentRoutes()
        private lateinit var backend: LocalBackend

        @BeforeClass @JvmStatic fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(settings, AccountRoutes(payments), payments, EvRoutes(payments))).start()
        }
        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    @After
    fun clear() = clearSharedAppState()

    private val locationManager by lazy { RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    /** The user, with the location permission given, stands at [latitude], [longitude]. */
    fun standAt(latitude: Double, longitude: Double) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /**
     * Starts the app with the back end's arrival distance [setting] at [meters] and its OK [stations], the user at
     * [latitude], [longitude]; waits until [list] gives a value while the user walks to and fro by 33 m, a step a
     * second (the app takes a location a second, and sorts the places again when the user has moved 20 m).
     */
    fun <T : Any> arriveAmong(setting: String, meters: Int, stations: List<Station>, latitude: Double, longitude: Double, list: () -> T?): T {
        settings.settings = JsonObject().apply { addProperty("VaskSikkerhedstekst", "Fold spejlene ind"); addProperty(setting, meters) }
        settings.stations.clear()
        stations.forEach { settings.stations += JsonParser.parseString(Json.encodeToString(Station.serializer(), it)).asJsonObject }
        standAt(latitude, longitude)
        startApp()
        var step = 0
        var value: T? = null
        waitFor("the list") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            standAt(latitude + (step++ % 2) * 0.0003, longitude)
            value = list()
            value != null
        }
        return value!!
    }

    /** Taps the row of the list on show whose title is [name]. */
    fun tapRow(name: String) {
        val title = ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }
            .filterIsInstance<TextView>().last { it.text == name }
        DataBindingUtil.findBinding<ViewDataBinding>(title)!!.root.performClick()
    }
}

/** Two OK stations whose arrival areas overlap: the list of both, and the one tapped opens its popover. */
@RunWith(RobolectricTestRunner::class)
class MultipleStationsListFromStartTest : MultipleStationsFromStart() {
    @Test
    fun theStationTappedInTheListOpensItsPopover() {
        // OK Viby and, 67 m north, OK Viby Nord; the user stands 150 m at the most from each.
        val neighbour = viby(id = 14).copy(name = "OK Viby Nord", address1 = "Skanderborgvej 9", latitude = "56.1206")
        val list = arriveAmong("ErPaaAnlaegAfstandsgraense", 150, listOf(viby(), neighbour), 56.12015, 10.16) {
            step<MultipleStationSelectionViewModel>(DialogCategory.MultipleStations)?.takeIf { it.items.isNotEmpty() }
        }
        assertEquals(setOf(12, 14), list.stations.map { it.id }.toSet())
        tapRow("OK Viby Nord")
        waitFor("the popover of the station tapped") {
            ((AppComponentFactory.dialogQueue as DialogQueue).currentDialog as? StationPopoverViewModel)?.station?.id == 14
        }
        // The list's card resumed again (back from another screen) lists each station once.
        list.onCardItemResume(null, null, null)
        assertEquals(3, list.items.size)
    }
}

/**
 * Two of the back end's charging locations whose arrival areas overlap (the back end's setting makes them 2.5 km
 * wide): the list of both, and the one tapped opens its charging popover.
 */
@RunWith(RobolectricTestRunner::class)
class MultipleChargingLocationsListFromStartTest : MultipleStationsFromStart() {
    @Test
    fun theChargingLocationTappedInTheListOpensItsPopover() {
        // Between OK Viby's chargers (DK*OKE*L1) and OK Hasselager's (DK*OKE*L3), 1.9 km from each.
        val list = arriveAmong("ErPaaLadestanderLokationAfstandsgraense", 2500, listOf(), 56.11, 10.135) {
            step<MultipleChargingStationSelectionViewModel>(DialogCategory.MultipleChargingStations)?.takeIf { it.items.isNotEmpty() }
        }
        assertEquals(setOf("DK*OKE*L1", "DK*OKE*L3"), list.locations.map { it.id.value.uppercase() }.toSet())
        // The row's title is the place's name.
        val name = ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }.filterIsInstance<TextView>().last { it.text == "OK Hasselager" }
        assertEquals(name, DataBindingUtil.findBinding<ChargingLocationItemBinding>(name)!!.titleText)
        tapRow("OK Hasselager")
        var station: EVChargingStationViewModel? = null
        waitFor("the charging popover") {
            station = step<EVChargingStationViewModel>(DialogCategory.EvChargingPopover)?.takeIf { it.items.isNotEmpty() }
            station != null
        }
        assertEquals(listOf("OKEF11"), station!!.items.filterIsInstance<EVChargingConnectorCellItemViewModel>().map { it.evChargingCell.connector.uniqueId })
    }
}
