/*
 * Runs ParkingStopRequestComponent against a back end built with java.lang.reflect.Proxy. backEnd
 * records each request it receives in sent and returns whatever promise its answer lambda builds.
 * deviceId supplies a provider whose promise is already resolved or rejected. Each test calls
 * stopParking with a session token, waits for the result, and checks both the outcome and what was
 * sent. JUnit creates a new instance per test, so sent starts empty each time.
 */
package torsaria.HTTP

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError
import torsaria.definitions.ParkingStopResponse
import torsaria.flowcomponents.ParkingStopRequestResponse
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingStopRequestComponentTest {

    private val price = ParkingPrice(
        "AB12345", 18.0, 3.6, 0.0,
        ParkingPrice.Calculation(18.0, "2026-01-01T10:00:00+0100", "2026-01-01T11:00:00+0100", 60, "time", "{}"),
        "policy-1", "area-7", null, null, null, null, null, false
    )

    private val sent = mutableListOf<ParkingStopRequest>()

    /** The back end: only the stop call is answered; every other call fails the test. */
    private fun backEnd(answer: () -> Promise<Response<ParkingStopRequestResponse>, APIDictionaryComponentError, Void>): APIDictionaryComponentCreatorInterface {
        // Every call on the proxy first asserts that it is stopParking, so any other API call
        // throws an AssertionError. The first argument is cast to ParkingStopRequest and recorded.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(APIDictionaryComponentInterface::class.java)) { _, method, args ->
            assertEquals("stopParking", method.name)
            sent.add(args[0] as ParkingStopRequest)
            answer()
        } as APIDictionaryComponentInterface
        return object : APIDictionaryComponentCreatorInterface {
            /**
             * The handleNetworkErrors flag is ignored, and the same proxy is returned for every
             * create call.
             */
            override fun create(handleNetworkErrors: Boolean) = api
        }
    }

    private fun deviceId(id: String?) = object : ParkingStopRequestComponentDeviceIdProviderProtocol {
        // A null id rejects with a bare Exception, which is the case the last test uses for a
        // missing device id.
        override fun deviceId() = Promise<String, Exception, Unit>().also { p -> if (id != null) p.returnValue(id) else p.returnError(Exception()) }
    }

    @Test
    fun stoppingSendsTheDeviceAndSessionAndGivesTheFinalSession() {
        val stopped = ParkingStopResponse("session-1", "AB12345", "55.7", "12.6", price, ParkingPaymentExtra("tx-1", "card-token"), false)
        val component = ParkingStopRequestComponent(backEnd {
            Promise<Response<ParkingStopRequestResponse>, APIDictionaryComponentError, Void>().also { it.returnValue(Response.success(ParkingStopRequestResponse(stopped))) }
        }, deviceId("device-9"))

        val result = component.stopParking("session-1").waitForResult(10.0)!!

        // Exactly one request was sent, carrying the device id first and the session token second.
        assertEquals(listOf(ParkingStopRequest("device-9", "session-1")), sent)
        assertEquals("session-1", result.value.parkingSession.parkingSessionToken)
        assertEquals(18.0, result.value.parkingSession.actualPriceModel.priceTotal, 0.0)
    }

    @Test
    fun aSessionTheBackEndNoLongerKnowsKeepsItsCodeAndMessage() {
        val component = ParkingStopRequestComponent(backEnd {
            Promise<Response<ParkingStopRequestResponse>, APIDictionaryComponentError, Void>().also {
                // The message and the isHandled flag set here on the API error are expected to
                // reach the ParkingRequestError unchanged, together with the same code 114_541.
                it.returnError(APIDictionaryComponentError.definedApiError(114_541).apply { errorMessage = "Parkeringen findes ikke"; isHandled = true })
            }
        }, deviceId("device-9"))

        val error = component.stopParking("session-1").waitForResult(10.0)!!.error

        assertEquals(ParkingRequestError.definedError(114_541), error)
        assertEquals("Parkeringen findes ikke", error.errorMessage)
        assertTrue(error.isHandled)
    }

    @Test
    fun withoutADeviceIdNothingIsSent() {
        // The back end's promise never settles, so the test would stall if a request were sent;
        // with no device id, none is expected.
        val component = ParkingStopRequestComponent(backEnd { Promise() }, deviceId(null))

        val error = component.stopParking("session-1").waitForResult(10.0)!!.error

        assertTrue(error is ParkingRequestError.unknownError)
        assertFalse(sent.isNotEmpty())
    }
}
