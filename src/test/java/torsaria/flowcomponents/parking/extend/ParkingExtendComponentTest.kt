package torsaria.flowcomponents.parking.extend

import app.errorhandling.ErrorMessage
import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import servertime.DateProvider
import torsaria.flowcomponents.ActivityLedgerComponent
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.ParkingTransactionError
import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationComponent
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationError
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionParkingAreaMaxDurationComponentInterface
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionParkingAreaMaxDurationError
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionPaymentMethodMaxDurationComponentInterface
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionPaymentMethodMaxDurationError
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.GarnoLorType
import torsaria.parking.ParkingTransaction
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PurchaseProduct
import app.errorhandling.ErrorHandler
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingExtendComponentTest {

    /**
     * Fixed clock value, used both as the date provider's current time and as the base for the
     * extension's end time.
     */
    private val now = Date(1_800_000_000_000)

    /**
     * Builds a price for the same plate and area with the given total; the third value is a fifth
     * of it (30.0 gives 6.0), and the calculation always spans the same 09:00 to 11:00 window with
     * 120.
     */
    private fun price(total: Double) = ParkingPrice(
        "AB12345", total, total * 0.2, 0.0,
        ParkingPrice.Calculation(total, "2027-01-15T09:00:00+0100", "2027-01-15T11:00:00+0100", 120, "time", "{}"),
        "policy-1", "area-7", null, null, null, null, null, false
    )

    /**
     * Wraps price(total) in a back-end session with the fixed id session-1, which the tests expect
     * both as the token sent to the back end and as the ledger item id.
     */
    private fun session(total: Double) =
        ParkingSessionResponse("session-1", "AB12345", "55.7", "12.6", price(total), ParkingPaymentExtra("tx-1", "card-token"), false)

    /**
     * The session being extended, paid with card-token under GarnoLor Consumer and priced at 18.0,
     * so a 30.0 in the results can only come from the extension.
     */
    private val running = ParkingTransaction("card-token", "card-1", PaymentMethodType.GarnoLor(GarnoLorType.Consumer),
        parkingSession = LocalParkingSession(session(18.0)))

    /**
     * An extension of area-7 ending two hours after now (2 * 3_600_000 = 7_200_000 ms later),
     * priced at the given total for the same vehicle.
     */
    private fun extension(total: Double) = ParkingProduct("area-7", endTime = Date(now.time + 2 * 3_600_000),
        parkingProductPrice = price(total), vehicle = Vehicle("AB12345"))

    /** The parking back end's extend call. */
    private class ExtendRequests(val answer: () -> Promise<ParkingExtendResponse, ParkingRequestError, Unit>) : ParkingExtendRequestComponentProtocol {
        // Token and total of each extendParking call, in order; only that overload records here,
        // so the MobilePay overloads leave this list untouched.
        val asked = mutableListOf<Pair<String, Double>>()
        // answer() is called afresh for each request, so a test's lambda decides whether the
        // promise resolves, fails or stays pending.
        override fun extendParking(parkingSessionToken: String, price: ParkingPrice) = answer().also { asked.add(parkingSessionToken to price.priceTotal) }
        override fun extendParkingMobilePay(parkingSessionToken: String, price: ParkingPrice) = answer()
        override fun extendParkingMobilePayNewReservation(parkingSessionToken: String, price: ParkingPrice, orderId: String, transactionId: String) = answer()
    }

    /**
     * Error messages that reach the handler; the tests assert on its size.
     */
    private val shown = mutableListOf<ErrorMessage>()
    private val errorHandler = torsaria.recordingErrorHandler(shown)
    private val ledger = ActivityLedgerComponent()
    /**
     * Filled only by trackParkingExtend and trackParkingExtendError below.
     */
    private val tracked = mutableListOf<String>()

    /**
     * Builds the component under test; cardMaxPrice is the only limit a test changes, and its
     * default of 1000.0 lets every extension used here pass the price check.
     */
    private fun component(requests: ExtendRequests, cardMaxPrice: Double = 1_000.0) = ParkingExtendComponent(
        object : PaymentAuthorizationComponentInterface {
            // None of these stub promises is ever resolved, so the tests expect extending a
            // running session to finish without waiting on payment authorization.
            override fun <ID> authorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler) = Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>()
            override fun paymentMethodType() = Promise<PaymentMethodType, PaymentAuthorizationError, Unit>()
            override fun paymentToken() = Promise<String, dk.brarono.handleable.exception.HandleableException, Unit>()
            override fun <ID> reauthorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler, authorizeError: TransactionError.PaymentAuthorizationError) =
                Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>()
        },
        requests,
        ledger,
        errorHandler,
        object : torsaria.ParkingTrackingProviderInterface {
            override fun trackParkingExpiryInfo() {}
            override fun trackParkingExtend() { tracked.add("extend") }
            override fun trackParkingExtendError(error: ParkingRequestError) { tracked.add("extendError") }
            override fun trackParkingRestarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {}
            override fun trackParkingStarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {}
            override fun trackParkingStartError(paymentMethodType: PaymentMethodType, error: TransactionError) {}
            override fun trackParkingStop() {}
            override fun trackParkingStopError(error: ParkingRequestError) {}
        },
        ParkingTransactionEndTimeValidationComponent(
            object : ParkingTransactionParkingAreaMaxDurationComponentInterface {
                // Area and payment-method duration limits both answer 24 * 60 = 1440 at once,
                // leaving the price cap as the only limit the tests vary.
                override fun maxDurationFor(parkingAreaId: String) =
                    Promise<Int, ParkingTransactionParkingAreaMaxDurationError, Unit>().also { it.returnValue(24 * 60) }
            },
            object : ParkingTransactionPaymentMethodMaxDurationComponentInterface {
                // Resolves at once with the test's cap: with a cap of 20.0 and an extension of
                // 30.0 the validation refuses.
                override fun maxPriceFor(paymentMethodType: PaymentMethodType) =
                    Promise<Double, ParkingTransactionPaymentMethodMaxDurationError, Unit>().also { it.returnValue(cardMaxPrice) }
                override fun maxDurationFor(paymentMethodType: PaymentMethodType) =
                    Promise<Int, ParkingTransactionPaymentMethodMaxDurationError, Unit>().also { it.returnValue(24 * 60) }
            },
            errorHandler,
            object : DateProvider {
                // The validation's clock always reports the fixed now.
                override fun currentTime() = Promise<Date, Exception, Unit>().also { it.returnValue(now) }
            }
        ),
        object : ParkingSessionsRefreshComponentInterface {
            // Session reload succeeds at once, so the flow never waits on it.
            override fun reloadParkingSessions() = Promise<Unit, Exception, Unit>().also { it.returnValue(Unit) }
        }
    )

    @Test
    fun anExtendedSessionKeepsThePaymentAndIsRecordedInTheLedger() {
        // The back end confirms the extension with a session priced at 30.0.
        val requests = ExtendRequests { Promise<ParkingExtendResponse, ParkingRequestError, Unit>().also { it.returnValue(ParkingExtendResponse(session(30.0))) } }

        val extended = component(requests).extend(extension(30.0), running).waitForResult(10.0)!!.value

        // Exactly one extend request, carrying the running session's token and the new total.
        assertEquals(listOf("session-1" to 30.0), requests.asked)
        // Payment token and method are carried over from running, while the price comes from the
        // back end's new session.
        assertEquals("card-token", extended.paymentToken)
        assertEquals(PaymentMethodType.GarnoLor(GarnoLorType.Consumer), extended.paymentMethodType)
        assertEquals(30.0, extended.parkingSession.parkingSession.price.priceTotal, 0.0)
        // The ledger holds a single item for the session, marked extended with the returned
        // transaction.
        val item = ledger.items(null).waitForResult(10.0)!!.value.single()
        assertEquals("session-1", item.activityLedgerItemID)
        assertEquals(ActivityLedgerItemStatus.extended(extended), item.activityLedgerItemStatus)
        // A successful extension is tracked once, and no error is tracked.
        assertEquals(listOf("extend"), tracked)
    }

    @Test
    fun anExtensionAboveTheCardsLimitIsRefusedBeforeAnythingIsSent() {
        // Any request would stay pending, but none is expected to be made.
        val requests = ExtendRequests { Promise() }

        // The cap of 20.0 is below the extension's 30.0, so validation refuses before the back end
        // is asked.
        val error = component(requests, cardMaxPrice = 20.0).extend(extension(30.0), running).waitForResult(10.0)!!.error

        // The refusal arrives wrapped as invalidEndTime carrying the payment-method price error;
        // one message is shown and asked stays empty.
        assertTrue((error as ParkingTransactionError.invalidEndTime).parkingTransactionEndTimeValidationError
            is ParkingTransactionEndTimeValidationError.maxPriceExceededPaymentMethod)
        assertEquals(1, shown.size)
        assertTrue(requests.asked.isEmpty())
    }

    @Test
    fun aSessionTheBackEndNoLongerKnowsEndsAsParkingNotFound() {
        // The back end rejects the extension with defined error 114541.
        val requests = ExtendRequests { Promise<ParkingExtendResponse, ParkingRequestError, Unit>().also { it.returnError(ParkingRequestError.definedError(114_541)) } }

        val error = component(requests).extend(extension(30.0), running).waitForResult(10.0)!!.error

        // That defined error is expected to end as parkingNotFound, with one message shown and the
        // failure tracked.
        assertTrue(error is ParkingTransactionError.parkingNotFound)
        assertEquals(1, shown.size)
        assertEquals(listOf("extendError"), tracked)
    }

    @Test
    fun anUnknownRequestErrorEndsTheExtensionWithAParkingError() {
        // A request error without a defined code.
        val requests = ExtendRequests { Promise<ParkingExtendResponse, ParkingRequestError, Unit>().also { it.returnError(ParkingRequestError.unknownError()) } }

        val error = component(requests).extend(extension(30.0), running).waitForResult(10.0)!!.error

        // Such an error ends as the general parking error and is still tracked.
        assertTrue(error is ParkingTransactionError.parking)
        assertEquals(listOf("extendError"), tracked)
    }

    @Test
    fun aBlockedCardIsShownAndEndsTheExtensionAsHandled() {
        // The back end rejects the extension with defined error 122.
        val requests = ExtendRequests { Promise<ParkingExtendResponse, ParkingRequestError, Unit>().also { it.returnError(ParkingRequestError.definedError(122)) } }

        val error = component(requests).extend(extension(30.0), running).waitForResult(10.0)!!.error

        // This error comes back as a parking error already marked handled, after exactly one
        // message was shown.
        assertTrue(error is ParkingTransactionError.parking && error.isHandled)
        assertEquals(1, shown.size)
    }
}
