/*
 * Tests ParkingRestartComponent with hand-made collaborators. A start-component factory records
 * each start and answers with a transaction for a fresh "new" session. A free-minutes component
 * reports area "1042" as having used its free minutes. A proxy vehicles lookup throws for anything
 * but vehicleWith("AB12345"), and a proxy tracker records each call as "method:first argument".
 * The shared lists started and tracked gather what the component did, so the test can check the
 * product and card it built from the stored session, and confirm that a refused payment method
 * starts nothing.
 */
package app.parking

import android.app.Application
import app.actions2.GeoPoint
import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesLookupError
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import shape.dk.okbil.extendparkingnotification.components.PRPParkingAreaFreeMinutesError
import shape.dk.okbil.extendparkingnotification.components.PRPParkingStartError
import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.ParkingStartComponentProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.GarnoLorType
import torsaria.parking.ParkingTransaction
import java.lang.reflect.Proxy

/**
 * Restarting a parking from its notification: the stored session's area, vehicle and card start a
 * new parking at the new price; MobilePay can't be used from the notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingRestartComponentTest {

    /**
     * Builds a price for the given area with the same plate and a fixed calculation; the test
     * checks that the started product takes its end time from this calculation.
     */
    private fun price(area: String) = ParkingPrice(
        "AB12345", 30.0, 6.0, 0.0,
        ParkingPrice.Calculation(30.0, "2026-12-16T10:00:00+0100", "2026-12-16T12:00:00+0100", 120, "time", "{}"),
        "policy", area, null, null, null, null, null, false
    )

    /**
     * Wraps a session response with the given token, always in area "1042" and paid with card
     * "card-7"; its transaction id is "tx-" plus the token, which is what the tracker later
     * records for the restarted session ("tx-new").
     */
    private fun session(token: String) = LocalParkingSession(
        ParkingSessionResponse(token, "AB12345", "55.6", "12.5", price("1042"), ParkingPaymentExtra("tx-$token", "card-7"), false)
    )

    /**
     * Creates a java.lang.reflect.Proxy for interface T that routes every call to answer with the
     * method name and arguments; a null args array, as for a no-argument call, becomes empty so
     * answer can index it. reified lets T's class be read at runtime, and crossinline is needed
     * because answer runs inside the proxy's handler lambda.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Each start appends here, so the test can inspect the single product and also confirm that
     * the refused restart adds nothing.
     */
    private val started = mutableListOf<Pair<ParkingProduct, PaymentAuthorization>>()
    private val tracked = mutableListOf<String>()

    private fun component(): ParkingRestartComponent {
        // The session every start answers with; its token "new" and transaction id "tx-new" show
        // up in the result and in the tracking.
        val restarted = session("new")
        val starts = object : ParkingStartComponentFactoryProtocol {
            override fun createStartComponent(location: GeoPoint?) = object : ParkingStartComponentProtocol {
                override fun start(product: ParkingProduct, paymentAuthorization: PaymentAuthorization) =
                    Promise<ParkingTransaction, TransactionError, Unit>().apply {
                        // Recorded before the value is returned, so started already holds the pair
                        // once restartParking's promise has settled.
                        started += product to paymentAuthorization
                        returnValue(ParkingTransaction.withMissingPaymentMethod(restarted))
                    }
            }
        }
        val freeMinutes = object : ParkingAreaFreeMinutesComponentProtocol {
            override fun isFreeMinutesUsed(parkingAreaId: String) =
                Promise<Boolean, PRPParkingAreaFreeMinutesError, Unit>().apply { returnValue(parkingAreaId == "1042") }
        }
        val vehicles = fake<VehiclesComponentInterface> { name, args ->
            check(name == "vehicleWith" && args[0] == "AB12345") { name }
            Promise<Vehicle, VehiclesLookupError, Unit>().apply {
                returnValue(Vehicle("veh-1", "AB12345", type = 1, length = null, width = null, height = null, weight = null, powerType = 1))
            }
        }
        // Returns null for every call, so any tracker method the component calls is answered with
        // nothing.
        val tracking = fake<ParkingTrackingProviderInterface> { name, args -> tracked += "$name:${args[0]}"; null }
        return ParkingRestartComponent(starts, freeMinutes, vehicles, tracking)
    }

    @Test
    fun restartsTheStoredParkingWithItsCardOrRefusesMobilePay() {
        val restart = component()
        val newPrice = price("1042")
        val result = restart.restartParking(session("old"), newPrice, PaymentMethodType.GarnoLor(GarnoLorType.Consumer)).waitForResult(5.0)

        assertEquals("new", result.value.parkingSession.token)
        // single() fails unless exactly one start happened for the accepted payment method.
        val (product, authorization) = started.single()
        assertEquals("1042", product.id)
        assertEquals("veh-1", product.vehicle.id)
        assertEquals(newPrice.parkingPriceCalculation.endTime(), product.endTime)
        assertTrue(product.didUseFreeMinutes)
        // The card token comes from the stored session's ParkingPaymentExtra ("card-7"), not from
        // the GarnoLor type passed in.
        assertEquals("card-7", (authorization as PaymentAuthorization.GarnoLor).paymentToken)
        assertEquals(listOf("trackParkingRestarted:tx-new"), tracked)

        // MobilePay is refused: no value, the paymentMethodNotSupported error, and started still
        // holds one entry, so no start was attempted.
        val refused = restart.restartParking(session("old"), newPrice, PaymentMethodType.MobilePay()).waitForResult(5.0)
        assertNull(refused.value)
        assertSame(PRPParkingStartError.paymentMethodNotSupported, refused.error)
        assertEquals(1, started.size)
    }
}
