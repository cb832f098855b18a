/*
 * Runs the EV station component's connector lookup against a reflection proxy of the EV kit. The
 * proxy's only allowed call returns a lookup result for a chosen station id. The component is
 * built for a connector unit target and given a station directly. It is then polled until its
 * connector status leaves Searching or five seconds pass. A result on the component's own station
 * becomes Found with the connector. A result on another station becomes a wrongEVStation failure
 * that carries that station's id.
 */
package app.evcharging

import android.app.Application
import app.bootstrap.AppState
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVCharger
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.EVPrice
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.location.GPSComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The EV station page's QR/NFC path: a scanned connector unit id is looked up through the EV kit
 * and becomes the connector to charge on this station, or a wrong-station error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EVChargingStationComponentTest {

    private val station = EVChargingStation(
        id = EVIdentifier("DK*OK*L1"), latitude = 56.0, longitude = 10.0, name = "OK Plus",
        price = EVPrice(7, 3.5, "DKK", "v1"), permittedPaymentIds = emptyList(),
        chargers = listOf(EVCharger(EVIdentifier("C1"), listOf(EVConnector(id = 2, permittedPaymentIds = emptyList()))))
    )

    /**
     * Builds a JDK dynamic proxy for the interface T and routes every call to answer by method
     * name and arguments. A call with no parameters has null args, which become an empty array.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun lookUp(foundOnStation: String): IdLookUpState {
        AppState.appContext = RuntimeEnvironment.getApplication()
        // check throws for any method other than chargingStationLookup, so an unexpected call into
        // the kit breaks the lookup.
        val kit = fake<EVChargingComponentProtocol> { name, args ->
            check(name == "chargingStationLookup") { name }
            Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit>().apply {
                // Echoes the scanned id from the first argument. Only the station id varies;
                // charger C1 and connector 2 match the station above.
                returnValue(EVChargingStationIdLookupResult(EVIdentifier(foundOnStation), EVIdentifier("C1"), 2, args[0] as String))
            }
        }
        val component = EVChargingStationComponent(
            ChargingTarget.ConnectorUnitTarget("DK*OK*E2"), kit,
            fake<ProductLocationStatusComponentInterface> { _, _ -> null },
            fake<PreferredPaymentMethodComponentInterface> { _, _ -> null },
            fake<GPSComponentInterface> { _, _ -> null },
            fake<LocationPermissionComponentInterface> { _, _ -> null }
        )
        // The station is assigned directly, so the lookup result is compared against it.
        component.station = station
        component.lookupStation("DK*OK*E2")
        // The lookup settles asynchronously, so the loop polls every 10 ms for up to 5000 ms. A
        // status still Searching at the deadline is returned as it is and fails the type checks.
        val deadline = System.currentTimeMillis() + 5000
        while (component.connectorStatus is IdLookUpState.Searching && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        return component.connectorStatus
    }

    @Test
    fun scannedConnectorIsFoundOnThisStationOrReportedAsAnotherStations() {
        // DK*OK*L1 is the station's own id, so the connector is found, and its content is
        // connector id 2.
        val found = lookUp("DK*OK*L1")
        assertTrue(found is IdLookUpState.Found)
        assertEquals(2, (found as IdLookUpState.Found).value.content)

        // DK*OK*L9 is not this station's id, so the failure carries L9 as the other station.
        val other = lookUp("DK*OK*L9")
        assertTrue(other is IdLookUpState.Failure)
        val error = (other as IdLookUpState.Failure).error.content
        assertTrue(error is EVChargingStationIdLookUpRequestError.wrongEVStation)
        assertEquals(EVIdentifier("DK*OK*L9"), (error as EVChargingStationIdLookUpRequestError.wrongEVStation).chargingStationId)
    }
}
