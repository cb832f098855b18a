/*
 * Drives ParkingTransactionComponent with fakes for the policy, payment authorization, parking
 * start, parking progress and tracking. When called, each fake appends a named step to one shared
 * list. component() takes the answers of the policy, authorization, start and session as lambdas
 * whose defaults all succeed, so a test overrides only the step it makes fail or repeat. Each test
 * waits on response, then checks the final value or error, the exact order of the steps, and what
 * the real ActivityLedgerComponent holds.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler
import app.errorhandling.ErrorMessage
import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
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
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationComponentInterface
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationError
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.flowcomponents.station.wash.WashProductSelection
import torsaria.parking.ParkingTransaction
import torsaria.paymentauthorization.garnolor.GarnoLorType
import torsaria.policy.PolicyAuthorization
import torsaria.policy.PolicyAuthorizationComponentInterface
import torsaria.policy.PolicyAuthorizationError
import java.util.Collections
import java.util.Date

/**
 * A whole parking purchase through ParkingTransactionComponent: policy, payment authorization, activity ledger,
 * parking start and the running session. The policy and the payment gate the start: nothing is started (or sent)
 * without both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingTransactionComponentTest {

    /**
     * The plate and area match the product. The same price object is in the session that the
     * started transaction carries.
     */
    private val price = ParkingPrice(
        "AB12345", 18.0, 3.6, 0.0,
        ParkingPrice.Calculation(18.0, "2027-01-15T09:00:00+0100", "2027-01-15T11:00:00+0100", 120, "time", "{}"),
        "policy-1", "area-7", null, null, null, null, null, false
    )
    private val product = ParkingProduct("area-7", endTime = Date(1_800_000_000_000), parkingProductPrice = price,
        vehicle = Vehicle("AB12345"), didUseFreeMinutes = false)
    /**
     * Its paymentMethodID "card-1" is what the start fake writes into its "start card-1" step.
     */
    private val okCard = PaymentAuthorization.GarnoLor("card-token", "card-1", GarnoLorType.Consumer, "1234", null, "AB12345", null, null)
    /**
     * The successful start answer. Its session token "session-1" becomes the "session session-1"
     * step, the ledger item ID and the token of the ended transaction.
     */
    private val started = ParkingTransaction("card-token", "card-1", PaymentMethodType.GarnoLor(GarnoLorType.Consumer),
        parkingSession = LocalParkingSession(ParkingSessionResponse("session-1", "AB12345", "55.7", "12.6", price,
            ParkingPaymentExtra("tx-1", "card-token"), false)))

    /** What happened, in order, across the fakes. */
    private val steps = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Filled by the recording error handler passed to the component.
     */
    private val shown = mutableListOf<ErrorMessage>()
    /**
     * A real ledger, shared with the component so that the tests can read its items after the
     * purchase.
     */
    private val ledger = ActivityLedgerComponent()

    /**
     * Returns a promise that is already settled. A non-null error wins; otherwise the value is
     * returned, even when it is null. For example, settled(error = declined()) gives a failed
     * promise, and settled(okCard) gives a resolved one.
     */
    private fun <V, E> settled(value: V? = null, error: E? = null) = Promise<V, E, Unit>().also {
        if (error != null) it.returnError(error) else it.returnValue(value)
    }

    /**
     * starts acts as a queue: each start call removes and runs its first lambda. A test that
     * expects two starts passes two lambdas, and a start beyond the list throws
     * IndexOutOfBoundsException from removeAt(0).
     */
    private fun component(
        policy: () -> Promise<PolicyAuthorization, PolicyAuthorizationError, Unit> = { settled(PolicyAuthorization) },
        authorize: () -> Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> = { settled(okCard) },
        starts: MutableList<() -> Promise<ParkingTransaction, TransactionError, Unit>> = mutableListOf({ settled(started) }),
        session: () -> Promise<ParkingStartedTransaction, ParkingProgressError, Unit> =
            { settled(ParkingStartedTransaction.completedWithPaymentTransaction("session-1", PaymentTransaction.unavailable)) }
    ) = ParkingTransactionComponent(
        product,
        object : PaymentAuthorizationComponentInterface {
            // The step is appended after the lambda builds the promise. The defaults settle at
            // once, so the step order follows the call order.
            override fun <ID> authorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler) = authorize().also { steps.add("authorize") }
            // Answers at once and adds no step, so steps lists only policy, authorization, start,
            // tracking and session events.
            override fun paymentMethodType() = settled<PaymentMethodType, PaymentAuthorizationError>(PaymentMethodType.GarnoLor(GarnoLorType.Consumer))
            override fun paymentToken() = settled<String, dk.brarono.handleable.exception.HandleableException>("card-token")
            // Uses the same authorize lambda as the first authorization and records the class name
            // of the error, giving for example "reauthorize unregisteredPaymentMethod".
            override fun <ID> reauthorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler, authorizeError: TransactionError.PaymentAuthorizationError) =
                authorize().also { steps.add("reauthorize ${authorizeError.javaClass.simpleName}") }
        },
        object : ParkingStartCreatorProtocol {
            override fun startParkingComponent() = object : ParkingStartComponentProtocol {
                // Records the authorization's method ID, so the step shows which authorization
                // each start received.
                override fun start(product: ParkingProduct, paymentAuthorization: PaymentAuthorization) =
                    starts.removeAt(0)().also { steps.add("start ${paymentAuthorization.paymentMethodID()}") }
            }
        },
        object : ParkingProgressCreatorProtocol {
            override fun parkingProgressComponent(parkingTransaction: ParkingTransaction, paymentAuthorizationComponent: PaymentAuthorizationComponentInterface) =
                object : ParkingProgressComponentProtocol {
                    // The promise and its step are created as soon as the progress component is
                    // built. The step carries the token of the transaction the start returned.
                    override val transaction = session().also { steps.add("session ${parkingTransaction.parkingSession.parkingSession.token}") }
                }
        },
        object : PolicyAuthorizationComponentInterface<ParkingProduct> {
            // Every policy check adds a "policy" step, including the checks the ledger makes.
            override fun checkPolicy(product: ParkingProduct) = policy().also { steps.add("policy") }
        },
        torsaria.recordingErrorHandler(shown),
        ledger,
        "tx-1",
        null,
        object : torsaria.PaymentAuthorizationTrackingProviderInterface {
            override fun trackParkingPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>) {}
            override fun trackPumpPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>) {}
            override fun trackWashPaymentAuthorization(paymentMethodTypeResult: Result<PaymentMethodType, PaymentAuthorizationError>, washProductSelection: WashProductSelection) {}
        },
        object : torsaria.ParkingTrackingProviderInterface {
            override fun trackParkingExpiryInfo() {}
            override fun trackParkingExtend() {}
            override fun trackParkingExtendError(error: ParkingRequestError) {}
            override fun trackParkingRestarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {}
            // Only a successful start is recorded, as "tracked tx-1" from the transaction ID
            // passed to the component.
            override fun trackParkingStarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) { steps.add("tracked $transactionID") }
            override fun trackParkingStartError(paymentMethodType: PaymentMethodType, error: TransactionError) {}
            override fun trackParkingStop() {}
            override fun trackParkingStopError(error: ParkingRequestError) {}
        },
        object : ParkingTransactionEndTimeValidationComponentInterface {
            // Always accepts the end time, so validation never stops a purchase in these tests.
            override fun validateEndTime(endTime: Date, paymentMethodType: PaymentMethodType, parkingAreaId: String, parkingPrice: ParkingPrice) =
                settled<Boolean, ParkingTransactionEndTimeValidationError>(true)
        }
    )

    /**
     * Reads every ledger item, with null as the argument, and unwraps the value, failing if the
     * read gave no result.
     */
    private fun ledgerItems() = ledger.items(null).waitForResult(10.0)!!.value

    /**
     * With all defaults, the purchase ends with the session's completed answer. The ledger then
     * holds one item, keyed "session-1" and marked completedSuccessfully with the started
     * transaction.
     */
    @Test
    fun aPaidParkingRunsFromPolicyToItsEndAndTheLedgerFollowsIt() {
        val ended = component().response.waitForResult(10.0)!!.value

        assertEquals(ParkingStartedTransaction.completedWithPaymentTransaction("session-1", PaymentTransaction.unavailable), ended)
        // the second "policy" is the ledger's condition when the item is added
        assertEquals(listOf("policy", "authorize", "policy", "start card-1", "tracked tx-1", "session session-1"), steps)
        val item = ledgerItems().single()
        assertEquals("session-1", item.activityLedgerItemID)
        assertEquals(ActivityLedgerItemStatus.completedSuccessfully(started), item.activityLedgerItemStatus)
    }

    /**
     * A declined policy ends the purchase with a checkPolicy error. Only the one policy step
     * happens, and nothing reaches the ledger.
     */
    @Test
    fun aDeclinedPolicyStopsThePurchaseBeforeThePayment() {
        val error = component(policy = { settled(error = PolicyAuthorizationError.declined()) }).response.waitForResult(10.0)!!.error

        assertTrue(error is ParkingTransactionError.checkPolicy)
        assertEquals(listOf("policy"), steps)
        assertTrue(ledgerItems().isEmpty())
    }

    /**
     * A cancelled authorization comes back wrapped in
     * ParkingTransactionError.paymentAuthorization. The steps stop after "authorize", so no start
     * is sent and no ledger item is added.
     */
    @Test
    fun aCancelledPaymentStartsNoParking() {
        val error = component(authorize = { settled(error = PaymentAuthorizationError.cancelled()) }).response.waitForResult(10.0)!!.error

        assertTrue((error as ParkingTransactionError.paymentAuthorization).paymentAuthorizationError is PaymentAuthorizationError.cancelled)
        assertEquals(listOf("policy", "authorize"), steps)
        assertTrue(ledgerItems().isEmpty())
    }

    /**
     * The first queued start fails with unregisteredPaymentMethod for okCard, with code 0. The
     * component then reauthorizes and starts again, using up the second queued answer, which
     * succeeds.
     */
    @Test
    fun anUnregisteredPaymentMethodIsAuthorizedOnceMoreAndTheParkingStarts() {
        val unregistered = TransactionError(
            TransactionError.Error.paymentAuthorization(TransactionError.PaymentAuthorizationError.unregisteredPaymentMethod(okCard)), 0)
        val ended = component(starts = mutableListOf({ settled(error = unregistered) }, { settled(started) }))
            .response.waitForResult(10.0)!!.value

        assertEquals("session-1", ended.sessionToken)
        // the item is already in the ledger (marked failed), so addOrUpdate's add is refused and its update asks the
        // policy a second time
        assertEquals(listOf("policy", "authorize", "policy", "start card-1", "reauthorize unregisteredPaymentMethod", "policy",
            "policy", "start card-1", "tracked tx-1", "session session-1"), steps)
        // Two start attempts still leave exactly one ledger item, keyed by the token of the
        // successful session.
        assertEquals("session-1", ledgerItems().single().activityLedgerItemID)
    }
}
