/*
 * Checks how OKStationLocationAuthorizationComponent approves or denies a product purchase from
 * the user's arrival status and the build type. A fake arrival component holds a ValueStream
 * seeded with a chosen status. The policy is built on it after the global BUILD_TYPE is set, and
 * each check is awaited with a blocking helper. The cases cover a pump at the user's station, at
 * its partner station, and away from any station. They also cover the test-station switch in
 * release and debug builds, and a status that changes after the policy was built.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization

import app.bootstrap.BuildConfig
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.entities.StationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import streams.ValueStream
import torsaria.definitions.ProductType
import torsaria.definitions.StationProduct
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A pump or wash may only be bought at the station the user is at: the purchase policy asks the
 * arrival status which stations allow actions now.
 */
class OKStationLocationAuthorizationComponentTest {

    /** The arrival status as the location component keeps it: a stream with the current status. */
    private class Arrival(status: ProductArrivalStatus) : ProductLocationStatusComponentInterface {
        /**
         * The stream starts with the given status, and its first argument runs each given task at
         * once with perform. diagnostics wraps whatever the stream holds at the moment it is read.
         */
        override val stream = ValueStream<ObserverKey?, Exception?, ProductArrivalStatus>({ it.perform() }, status)
        override val diagnostics: Promise<ProductArrivalStatus, IOException?, Void?>
            get() = Promise<ProductArrivalStatus, IOException?, Void?>().also { it.returnValue(stream.current()) }
    }

    /**
     * Only id and partnerStationId vary. The other fields are the same for every station built
     * here.
     */
    private fun station(id: Int, partnerStationId: Int? = null) = Station(
        id = id, type = StationType.ok, name = "OK $id", address1 = "Vejlevej $id", address2 = "7100 Vejle",
        facilities = emptyList(), latitude = "55.7", longitude = "9.5", _pumps = emptyList(), washHalls = emptyList(),
        phoneNumber = "", washHallPhoneNumber = "", partnerStationId = partnerStationId
    )

    /**
     * A fuel product with id and display id 4; only stationID changes between cases.
     */
    private fun pumpAt(stationId: Int) = object : StationProduct {
        override val id = 4
        override val type: ProductType = ProductType.fuel
        override val stationID = stationId
        override val displayID = 4
    }

    /**
     * The user is at the given station, which is also the only station in the list, with no
     * charging locations.
     */
    private fun atStation(station: StationProtocol): ProductArrivalStatus =
        ProductArrivalStatus.atStation(station, listOf(station), emptyList<EVChargingLocation>())

    /**
     * The user is at no station, with both lists empty.
     */
    private fun nowhere(): ProductArrivalStatus =
        ProductArrivalStatus.atNothing(emptyList(), emptyList())

    /**
     * Same blocking helper as elsewhere: it waits up to five seconds for a result and fails the
     * test without one.
     */
    private fun <V, E> Promise<V, E, *>.await(): Result<V, E> {
        val latch = CountDownLatch(1)
        var result: Result<V, E>? = null
        onResult({ result = it; latch.countDown() }, { it.run() })
        assertTrue("no answer", latch.await(5, TimeUnit.SECONDS))
        return result!!
    }

    /**
     * BUILD_TYPE is a global and is set here before the component is built. It stays set after the
     * test until releaseBuild resets it.
     */
    private fun policy(status: ProductArrivalStatus, buildType: String = "release", useTestStation: Boolean = false): OKStationLocationAuthorizationComponent {
        BuildConfig.BuildSettings.BUILD_TYPE = buildType
        return OKStationLocationAuthorizationComponent(Arrival(status), useTestStation)
    }

    /**
     * Puts the shared BUILD_TYPE back to release after each test, so a debug case does not carry
     * over into the next test.
     */
    @After
    fun releaseBuild() {
        BuildConfig.BuildSettings.BUILD_TYPE = "release"
    }

    @Test
    fun aPumpIsApprovedOnlyAtItsOwnStation() {
        val policy = policy(atStation(station(12)))

        // Denying pumpAt(13) at station 12 shows that the check compares station ids, not merely
        // that the user is at some station.
        assertEquals(PolicyLocationAuthorization.approved, policy.checkLocationAuthorization(pumpAt(12)).await().value)
        assertEquals(PolicyLocationAuthorization.denied, policy.checkLocationAuthorization(pumpAt(13)).await().value)
    }

    @Test
    fun theStationsPartnerIdAlsoCounts() {
        val policy = policy(atStation(station(12, partnerStationId = 812)))

        // A pump whose stationID is 812 is approved at station 12 because 812 is that station's
        // partnerStationId.
        assertEquals(PolicyLocationAuthorization.approved, policy.checkLocationAuthorization(pumpAt(812)).await().value)
    }

    @Test
    fun awayFromAnyStationTheCheckDenies() {
        val policy = policy(nowhere())

        assertEquals(PolicyLocationAuthorization.denied, policy.checkLocationAuthorization(pumpAt(12)).await().value)
    }

    @Test
    fun theTestStationSwitchNeverLiftsTheCheckInAReleaseBuild() {
        assertEquals(PolicyLocationAuthorization.denied,
            policy(nowhere(), buildType = "release", useTestStation = true).checkLocationAuthorization(pumpAt(12)).await().value)
        // Only a debug build with the switch on skips the location check.
        assertEquals(PolicyLocationAuthorization.approved,
            policy(nowhere(), buildType = "debug", useTestStation = true).checkLocationAuthorization(pumpAt(12)).await().value)
        // With the switch off, a debug build still denies away from a station, so the debug build
        // alone does not lift the check.
        assertEquals(PolicyLocationAuthorization.denied,
            policy(nowhere(), buildType = "debug", useTestStation = false).checkLocationAuthorization(pumpAt(12)).await().value)
    }

    @Test
    fun theStatusIsReadWhenAsked() {
        val arrival = Arrival(nowhere())
        BuildConfig.BuildSettings.BUILD_TYPE = "release"
        // Built directly rather than through policy(), so the test keeps the Arrival instance and
        // can emit on its stream.
        val policy = OKStationLocationAuthorizationComponent(arrival, false)
        assertEquals(PolicyLocationAuthorization.denied, policy.checkLocationAuthorization(pumpAt(12)).await().value)

        // The user arrives; the next purchase at that station is let through.
        arrival.stream.emit(atStation(station(12)))

        // Approval after the emit shows that the status is read at each check, not captured when
        // the component is built.
        assertEquals(PolicyLocationAuthorization.approved, policy.checkLocationAuthorization(pumpAt(12)).await().value)
    }
}
