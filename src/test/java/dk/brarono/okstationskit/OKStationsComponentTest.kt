/*
 * Builds the stations component through OKStationsConfiguration from fakes: a backend that returns
 * a fixed list or error, a truck merge threshold of 240.0, a recalculation trigger that never
 * fires, a fixed cache key and no EV charging at any station. Stations are fetched with
 * updateOKStations or update(types) and read with getOKStations. The last test builds the
 * mega-stations component directly and puts a StationsFilterComponent over it. setUp points
 * PreferenceStore at a private SharedPreferences file before any component is made.
 */
package dk.brarono.okstationskit

import android.app.Application
import android.content.Context
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.configuration.OKStationsConfiguration
import dk.brarono.okstationskit.entities.MegaStation
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationType
import dk.brarono.okstationskit.errors.OKStationsError
import dk.brarono.okstationskit.models.BralaLinAtStationProviderProtocol
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import dk.brarono.okstationskit.models.api.OKStationsRequestError
import dk.brarono.okstationskit.models.api.OKStationsRequestProtocol
import dk.brarono.okstationskit.models.api.OKStationsResponse
import dk.brarono.okstationskit.models.helpers.MegaStationsComponentCreator
import dk.brarono.okstationskit.models.helpers.OKStationsCacheKeyProtocol
import dk.brarono.okstationskit.models.helpers.OKTruckStationMergeThresholdProviderProtocol
import dk.brarono.okstationskit.models.stations.filter.StationsFilterComponent
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsRecalculationTrigger
import app.util.date.ObservableStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OKStationsComponentTest {

    /**
     * Every station gets the same address pattern, fuel, and a single diesel pump. Tests vary the
     * id, type, name and coordinates, and use copy to change facilities.
     */
    private fun station(id: Int, type: StationType, name: String, latitude: String, longitude: String) = Station(
        id, type, name, "Vej $id", "8000 Aarhus", listOf(StationFacility.fuel), latitude, longitude,
        listOf(Station.Pump(1, listOf(Station.Pump.Product.diesel))), emptyList(), "70 10 20 30", ""
    )

    /** Answers every fetch with the given stations, or with the given error. */
    private class Backend(val stations: List<Station>, val error: OKStationsRequestError? = null) : OKStationsRequestProtocol {
        override fun fetchOKStations(etag: String?) = Promise<OKStationsResponse, OKStationsRequestError, Unit>().also {
            // Every success carries the etag "\"1\"", whatever etag was passed in.
            if (error != null) it.returnError(error) else it.returnValue(OKStationsResponse(stations, "\"1\""))
        }
    }

    private val threshold = object : OKTruckStationMergeThresholdProviderProtocol {
        override fun truckStationMergeThresholdInMeters() = Promise<Double, Exception, Unit>().also { it.returnValue(240.0) }
    }
    private val trigger = object : MegaStationsRecalculationTrigger {
        // The returned promise is never settled, so it never reports a firing.
        override fun observeRecalculationTriggerFire() = Promise<Unit, Exception, Unit>()
    }
    private val cacheKey = object : OKStationsCacheKeyProtocol {
        override fun okStationsCacheKey() = "test-ok-stations"
    }
    private val evAtStation = object : BralaLinAtStationProviderProtocol {
        override val stream = ObservableStream<ObserverKey, Exception, Unit> { it.perform() }
        override fun stationHasEV(stationId: Int) = false
    }

    private fun component(backend: OKStationsRequestProtocol): OKStationsComponentProtocol =
        OKStationsConfiguration.createOKStationsComponent(backend, threshold, trigger, cacheKey, evAtStation)

    @Before
    fun setUp() {
        // Robolectric gives each test a fresh application, so these preferences start empty in
        // every test.
        PreferenceStore.sharedPreferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("kits-test", Context.MODE_PRIVATE)
    }

    @Test
    fun stationsAreLoadedFromTheBackendSortedByNameAndOnlyOfAllowedTypes() {
        val stations = component(Backend(listOf(
            station(2, StationType.ok, "OK Viby", "56.12", "10.16"),
            station(3, StationType.truck, "OK Truck Viby", "56.1201", "10.1601"),
            station(1, StationType.ok, "OK Aarhus C", "56.15", "10.20")
        ))).also { it.updateOKStations() }.getOKStations().waitForResult()

        // The truck station is left out and the rest sort by name, so "OK Aarhus C" before "OK
        // Viby" gives ids 1 then 2.
        assertEquals(listOf(1, 2), stations.value.map { it.id })
    }

    @Test
    fun aTruckStationNextToAnOKStationIsMergedIntoItWhenTrucksAreAllowed() {
        // Station 3 sits 0.0001 degrees from station 1 in both latitude and longitude, while
        // station 4 is 1.6 degrees further north.
        val component = component(Backend(listOf(
            station(1, StationType.ok, "OK Viby", "56.12", "10.16"),
            station(3, StationType.truck, "OK Truck Viby", "56.1201", "10.1601"),
            station(4, StationType.truck, "OK Truck Skagen", "57.72", "10.58")
        )))
        // Allowing truck as well lets station 3 take part in merging.
        component.update(listOf(StationType.ok, StationType.truck))

        val stations = component.getOKStations().waitForResult().value

        // Sorted by name: "OK Truck Skagen" stays alone, "OK Truck Viby" joins "OK Viby".
        assertEquals(listOf(4, 1), stations.map { it.id })
        // The merged entry keeps the OK station's id 1 and records the truck station as its
        // partner.
        val merged = stations[1] as MegaStation
        assertEquals(3, merged.partnerStationId)
    }

    @Test
    fun aFailedFetchWithNothingCachedIsReportedAsTheBackendError() {
        val component = component(Backend(emptyList(), OKStationsRequestError.definedAPIError(42)))
        // The fetch fails and the preferences are empty, so no earlier list can stand in.
        component.updateOKStations()

        val error = component.getOKStations().waitForResult().error

        assertTrue(error is OKStationsError.definedAPIError)
        // The request error is passed on inside the component's error, so its code 42 is still
        // there.
        assertEquals(42, ((error as OKStationsError.definedAPIError).error as OKStationsRequestError.definedAPIError).code)
    }

    @Test
    fun aFreshDeltaUnderAFacilityFilterHoldsOnlyStationsWithThatFacility() {
        // refreshStations loads both stations before the filter starts observing.
        val megaStations = MegaStationsComponentCreator(Backend(listOf(
            station(1, StationType.ok, "OK Aarhus C", "56.15", "10.20"),
            station(2, StationType.ok, "OK Viby", "56.12", "10.16").copy(facilities = listOf(StationFacility.wash))
        )), threshold, trigger, cacheKey, evAtStation).create(listOf(StationType.ok)).also { it.refreshStations() }
        val filter = StationsFilterComponent(megaStations)
        filter.observeStationsDelta(ObserverKey(), StationFacility.wash)

        val delta = filter.freshDelta().waitForResult().value

        // Station 2 was copied with wash as its only facility, and station 1 has only fuel, so
        // only station 2 is added.
        assertEquals(listOf(2), delta.added.map { it.id })
    }
}
