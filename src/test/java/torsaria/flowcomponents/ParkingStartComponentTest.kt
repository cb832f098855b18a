/*
 * Tests ParkingStartComponent with hand-built fakes for the user location, the start back end,
 * tracking, area invalidation and session refresh. Every test starts the same product with the
 * same GarnoLor card authorization. Each test sets what the fake back end answers, calls start and
 * waits on the result. It then checks the arguments sent, the returned transaction or error, and
 * the side effects counted in the shared fields. JUnit makes a new instance for each test method,
 * so these counters start empty every time.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorMessage
import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import dk.brarono.parkingkit.entities.VehicleLocationPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.definitions.ParkingSessionStatus
import torsaria.definitions.UserLocationPoint
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.GarnoLorType
import java.util.Date

/**
 * Robolectric with a plain android.app.Application gives the test Android framework classes
 * without the app's own application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingStartComponentTest {

    /**
     * The plate "AB12345" and area "area-7" match the product below. The first test expects this
     * very object to come back as the price argument of the start call.
     */
    private val price = ParkingPrice(
        "AB12345", 30.0, 6.0, 0.0,
        ParkingPrice.Calculation(30.0, "2026-01-01T10:00:00+0100", "2026-01-01T12:00:00+0100", 120, "time", "{}"),
        "policy-1", "area-7", null, null, null, null, null, false
    )
    /**
     * didUseFreeMinutes = false is what the first test expects as the freeMinutesUsed argument.
     * The plate becomes the vehicleId argument.
     */
    private val product = ParkingProduct("area-7", endTime = Date(1_800_000_000_000), parkingProductPrice = price,
        vehicle = Vehicle("AB12345"), didUseFreeMinutes = false)
    /**
     * A GarnoLor authorization has to reach startParkingGarnoLor, the only fake method that
     * records its arguments. Its token "card-token" and ID "card-1" reappear in the expected call
     * and in the returned transaction.
     */
    private val okCard = PaymentAuthorization.GarnoLor("card-token", "card-1", GarnoLorType.Consumer, "1234", null, null, null, null)

    /** The parking back end: records the start call and answers with what the test set. */
    private class StartRequests(var answer: () -> Promise<ParkingStartResponse, ParkingRequestError, Unit>) : ParkingStartRequestComponentProtocol {
        // Each call adds one list holding its arguments in parameter order, so a test can compare
        // a whole call with a single assertEquals.
        val garnoLorCalls = mutableListOf<List<Any?>>()
        // Each call gets a fresh promise from answer and only then records its arguments. A test
        // can therefore swap answer between calls.
        override fun startParkingGarnoLor(cardToken: String, vehicleId: String, vehicleLocationLatitude: Double?, vehicleLocationLongitude: Double?,
                                          userLocationLatitude: Double?, userLocationLongitude: Double?, price: ParkingPrice, freeMinutesUsed: Boolean) =
            answer().also { garnoLorCalls.add(listOf(cardToken, vehicleId, vehicleLocationLatitude, vehicleLocationLongitude, userLocationLatitude, userLocationLongitude, price, freeMinutesUsed)) }
        // The MobilePay and payment-card starts only return the answer and record nothing, so the
        // card tests here can tell that neither was called only by the empty or single
        // garnoLorCalls.
        override fun startParkingMobilePay(mobilePayToken: String, orderAuthorisation: MobilePayOrderAuthorisation, vehicleId: String, vehicleLocationLatitude: Double?,
                                           vehicleLocationLongitude: Double?, userLocationLatitude: Double?, userLocationLongitude: Double?, price: ParkingPrice,
                                           freeMinutesUsed: Boolean, dradaZaID: Int?) = answer()
        override fun startParkingPaymentCard(cardToken: String, vehicleId: String, vehicleLocationLatitude: Double?, vehicleLocationLongitude: Double?,
                                             userLocationLatitude: Double?, userLocationLongitude: Double?, price: ParkingPrice, freeMinutesUsed: Boolean,
                                             dradaZaId: Int?) = answer()
    }

    /**
     * Holds the messages the recording handler receives. The invalid-area test expects exactly
     * one.
     */
    private val shown = mutableListOf<ErrorMessage>()
    private val errorHandler = torsaria.recordingErrorHandler(shown)

    /**
     * Counts calls to reloadParkingAreasDueToInvalidArea.
     */
    private var areaReloads = 0
    /**
     * Holds one "startError <code>" entry per start error that is tracked. All other tracking
     * calls are ignored.
     */
    private val tracked = mutableListOf<String>()

    /**
     * Builds a fresh component around the given requests. The fixed vehicle point (55.7, 12.6) and
     * user point (55.68, 12.57) are the coordinates the first test expects, vehicle first, then
     * user.
     */
    private fun component(requests: StartRequests) = ParkingStartComponent(
        object : UserLocationComponentProtocol {
            // Resolves at once, so the start never waits on a location.
            override fun location() = Promise<UserLocationPoint, Exception, Unit>().also { it.returnValue(UserLocationPoint(55.68, 12.57)) }
        },
        VehicleLocationPoint(55.7, 12.6),
        ActivityLedgerComponent(),
        requests,
        object : torsaria.ParkingTrackingProviderInterface {
            override fun trackParkingExpiryInfo() {}
            override fun trackParkingExtend() {}
            override fun trackParkingExtendError(error: ParkingRequestError) {}
            override fun trackParkingRestarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {}
            override fun trackParkingStarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {}
            override fun trackParkingStartError(paymentMethodType: PaymentMethodType, error: TransactionError) { tracked.add("startError ${error.errorCode}") }
            override fun trackParkingStop() {}
            override fun trackParkingStopError(error: ParkingRequestError) {}
        },
        errorHandler,
        object : ParkingAreasInvalidationComponentProtocol {
            // Resolves at once with null, the only value a Void promise can carry, after counting
            // the reload.
            override fun reloadParkingAreasDueToInvalidArea() = Promise<Void, Exception, Unit>().also { areaReloads++; it.returnValue(null) }
        },
        object : ParkingSessionsRefreshComponentInterface {
            override fun reloadParkingSessions() = Promise<Unit, Exception, Unit>().also { it.returnValue(Unit) }
        }
    )

    /**
     * The back end answers at once with a session. The expected call traces each source: the token
     * comes from okCard, the vehicle ID from the product, the vehicle and user coordinates from
     * the fixed points, the price is the same object, and false comes from didUseFreeMinutes.
     */
    @Test
    fun anOkCardStartSendsVehicleUserAndPriceAndGivesAnActiveSession() {
        val session = ParkingSessionResponse("session-1", "AB12345", "55.7", "12.6", price, ParkingPaymentExtra("tx-1", "card-token"), false)
        val requests = StartRequests { Promise<ParkingStartResponse, ParkingRequestError, Unit>().also { it.returnValue(ParkingStartResponse(session)) } }

        // The !! turns a missing result into a failure instead of a null later on.
        val result = component(requests).start(product, okCard).waitForResult(10.0)!!

        assertEquals(listOf<Any?>("card-token", "AB12345", 55.7, 12.6, 55.68, 12.57, price, false), requests.garnoLorCalls.single())
        // The transaction joins the card fields of okCard with the session from the answer, and
        // marks its status active.
        val transaction = result.value
        assertEquals("card-token", transaction.paymentToken)
        assertEquals("card-1", transaction.paymentMethodID)
        assertEquals(PaymentMethodType.GarnoLor(GarnoLorType.Consumer), transaction.paymentMethodType)
        assertEquals("session-1", transaction.parkingSession.parkingSession.token)
        assertEquals(ParkingSessionStatus.active.rawValue, transaction.parkingSession.status)
    }

    /**
     * The back end rejects with defined error 110_530. The test expects that code to map to
     * invalidParkingArea and to be kept. It also expects the error marked handled, one area reload
     * and one shown message.
     */
    @Test
    fun anInvalidAreaReloadsTheAreasShowsTheErrorOnceAndIsReportedHandled() {
        val requests = StartRequests { Promise<ParkingStartResponse, ParkingRequestError, Unit>().also { it.returnError(ParkingRequestError.definedError(110_530)) } }

        val error = component(requests).start(product, okCard).waitForResult(10.0)!!.error

        assertEquals(1, areaReloads)
        assertEquals(1, shown.size)
        assertTrue((error.error as TransactionError.Error.parking).error is TransactionError.ParkingError.invalidParkingArea)
        assertEquals(110_530, error.errorCode)
        assertTrue(error.isHandled)
        // The area case returns before tracking.
        assertTrue(tracked.isEmpty())
    }

    /**
     * An unknownError from the back end becomes TransactionError.Error.unknownError and is tracked
     * once, with code -1.
     */
    @Test
    fun aMissingAnswerIsAnUnknownError() {
        val requests = StartRequests { Promise<ParkingStartResponse, ParkingRequestError, Unit>().also { it.returnError(ParkingRequestError.unknownError()) } }

        val error = component(requests).start(product, okCard).waitForResult(10.0)!!.error

        assertTrue(error.error is TransactionError.Error.unknownError)
        assertEquals(listOf("startError -1"), tracked)
    }
}
