/*
 * Builds a ParkingProgressComponent around the running session and a set of fakes, each recording
 * what the component does with it. Screen logs every callback in told, and StopRequests logs each
 * session token sent to stop. The lists shown, tracked, monitoring and reloads log error messages,
 * tracking calls, status monitoring and session reloads. The screen's command promise stays open
 * until press resolves it, and press waits until monitoring has begun. Each test then waits on
 * session.transaction and compares its ending and the logs against the back end's answer.
 */
package torsaria.flowcomponents

import app.errorhandling.ErrorHandler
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
import torsaria.definitions.ParkingStopResponse
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionComponentProtocol
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionCreatorProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.GarnoLorType
import torsaria.parking.ParkingTransaction

/**
 * Stopping a running parking session through ParkingProgressComponent: the user's stop command goes to the
 * parking back end, and the session's transaction promise ends with what the back end answered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParkingProgressComponentTest {

    /**
     * Every price shares the same calculation window. The third argument is a fifth of the total,
     * so 18.0 gives 3.6 and 24.0 gives 4.8.
     */
    private fun price(total: Double) = ParkingPrice(
        "AB12345", total, total * 0.2, 0.0,
        ParkingPrice.Calculation(total, "2027-01-15T09:00:00+0100", "2027-01-15T11:00:00+0100", 120, "time", "{}"),
        "policy-1", "area-7", null, null, null, null, null, false
    )

    /**
     * The session as it runs, priced at 18.0. After a stop, this is the original price the payment
     * keeps beside the final one.
     */
    private val running = ParkingTransaction("card-token", "card-1", PaymentMethodType.GarnoLor(GarnoLorType.Consumer),
        parkingSession = LocalParkingSession(ParkingSessionResponse("session-1", "AB12345", "55.7", "12.6", price(18.0),
            ParkingPaymentExtra("tx-1", "card-token"), false)))

    /**
     * The back end's answer to a stop for session-1 with a new total; cancelled is passed as the
     * response's last argument.
     */
    private fun stopped(total: Double, cancelled: Boolean = false) = ParkingStopRequestResponse(
        ParkingStopResponse("session-1", "AB12345", "55.7", "12.6", price(total), ParkingPaymentExtra("tx-1", "card-token"), cancelled))

    /** The session screen: it gives the user's command and is told every change of the session. */
    private class Screen : ParkingProgressProviderProtocol {
        // Synchronized, because callbacks may be added while the test thread reads the list.
        val told = java.util.Collections.synchronizedList(mutableListOf<String>())
        // A single promise handed out by every sessionProgress call. It stays unsettled until
        // press resolves it, so the component waits for the user's command.
        private val command = Promise<ParkingProgressProviderCommand, Exception, Unit>()
        override fun sessionProgress(session: ParkingSessionResponse, isAppDemoMode: Boolean) =
            command.also { told.add("progress ${session.token}") }

        /** The user's command, given once the session is shown and its countdown runs (`shown`). */
        fun press(given: ParkingProgressProviderCommand, shown: () -> Boolean) {
            // Polls every 5 ms for at most 5 s. After the deadline the command is given anyway, so
            // a component that never started monitoring shows up in the later assertions instead.
            val until = System.currentTimeMillis() + 5_000
            while (!shown() && System.currentTimeMillis() < until) Thread.sleep(5)
            command.returnValue(given)
        }
        // No test expects "status" in told, because the monitor's promise never sends an update.
        override fun sessionStatus(update: ParkingProgressStatusUpdate) { told.add("status") }
        // Resolves at once with completeTransaction; only the normal stop is expected to reach
        // this callback.
        override fun sessionComplete() = Promise<ParkingProgressProviderCompleteCommand, Exception, Unit>()
            .also { told.add("complete"); it.returnValue(ParkingProgressProviderCompleteCommand.completeTransaction) }
        override fun sessionStopping() { told.add("stopping") }
        override fun sessionStopped() { told.add("stopped") }
        override fun sessionExtending() { told.add("extending") }
        override fun sessionCancelled() { told.add("cancelled") }
        override fun sessionStoppedDueToConnectionError() { told.add("connectionError") }
        override fun sessionStoppedDueToMissingParkingError() { told.add("missingParking") }
        override fun sessionExpired() { told.add("expired") }
    }

    private class StopRequests(val answer: () -> Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>) : ParkingStopRequestComponentProtocol {
        val asked = mutableListOf<String>()
        /**
         * The answer is built on each call and the token is logged after it, so asked holds one
         * entry per stop request.
         */
        override fun stopParking(parkingSessionToken: String) = answer().also { asked.add(parkingSessionToken) }
    }

    private val shown = mutableListOf<ErrorMessage>()
    private val tracked = mutableListOf<String>()
    /**
     * Synchronized, since press polls it from the test thread while the component may add to it
     * from another thread.
     */
    private val monitoring = java.util.Collections.synchronizedList(mutableListOf<String>())
    /**
     * Holds one entry per reloadParkingSessions call.
     */
    private val reloads = mutableListOf<Unit>()

    /**
     * Every dependency the stop does not need is built so that any use of it shows. Authorization
     * promises never settle, the extend creator throws, and the tracker records only stop and stop
     * error.
     */
    private fun component(screen: Screen, requests: StopRequests) = ParkingProgressComponent(
        running,
        object : PaymentAuthorizationComponentInterface {
            override fun <ID> authorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler) = Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>()
            override fun paymentMethodType() = Promise<PaymentMethodType, PaymentAuthorizationError, Unit>()
            override fun paymentToken() = Promise<String, dk.brarono.handleable.exception.HandleableException, Unit>()
            override fun <ID> reauthorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler, authorizeError: TransactionError.PaymentAuthorizationError) =
                Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>()
        },
        screen,
        requests,
        object : ParkingExtendProductSelectionCreatorProtocol {
            // Throws, so any attempt to extend during these tests fails them.
            override fun create(paymentAuthorizationComponent: PaymentAuthorizationComponentInterface): ParkingExtendProductSelectionComponentProtocol =
                throw AssertionError("no extend in a stop")
        },
        object : ParkingProgressStatusComponentCreatorProtocol {
            override fun parkingProgressStatusComponent(parkingSessionToken: String) = object : ParkingProgressStatusComponentProtocol {
                // Logs the monitored token and returns a promise that never notifies or settles.
                override fun monitorStatus() = Promise<Unit, Exception, ParkingProgressStatusUpdate>().also { monitoring.add("monitor $parkingSessionToken") }
                override fun stopMonitoring() { monitoring.add("stop") }
            }
        },
        torsaria.recordingErrorHandler(shown),
        object : torsaria.ParkingTrackingProviderInterface {
            override fun trackParkingExpiryInfo() {}
            override fun trackParkingExtend() {}
            override fun trackParkingExtendError(error: ParkingRequestError) {}
            override fun trackParkingRestarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {}
            override fun trackParkingStarted(transactionID: String, paymentMethodType: PaymentMethodType, price: ParkingPrice) {}
            override fun trackParkingStartError(paymentMethodType: PaymentMethodType, error: TransactionError) {}
            override fun trackParkingStop() { tracked.add("stop") }
            override fun trackParkingStopError(error: ParkingRequestError) { tracked.add("stopError") }
        },
        object : ParkingSessionsRefreshComponentInterface {
            // Resolves at once; only the error answered with 109_000 is expected to cause a
            // reload.
            override fun reloadParkingSessions() = Promise<Unit, Exception, Unit>().also { reloads.add(Unit); it.returnValue(Unit) }
        },
        false
    )

    @Test
    fun aStoppedSessionEndsWithItsPaymentAtTheFinalPrice() {
        val screen = Screen()
        val requests = StopRequests { Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>().also { it.returnValue(stopped(24.0)) } }

        val session = component(screen, requests)
        // Giving the command only after monitoring has begun keeps it from arriving before the
        // session's countdown runs.
        screen.press(ParkingProgressProviderCommand.stop) { monitoring.isNotEmpty() }
        val ended = session.transaction.waitForResult(10.0)!!.value

        assertEquals(listOf("session-1"), requests.asked)
        // These casts throw, failing the test, if the session ends any other way.
        val payment = (ended as ParkingStartedTransaction.completedWithPaymentTransaction).paymentTransaction as PaymentTransaction.completed
        assertEquals("session-1", ended.sessionToken)
        assertEquals("card-1", payment.paymentMethodID)
        val data = payment.transactionData as PaymentTransactionData.ParkingPaymentTransactionData
        assertEquals("tx-1", data.transactionID)
        assertEquals("card-token", data.paymentMethodToken)
        // The final price comes from the stop answer (24.0), while originalPrice keeps the running
        // session's 18.0. The latitude string "55.7" arrives as a number.
        assertEquals(24.0, data.price.priceTotal, 0.0)
        assertEquals(18.0, data.originalPrice!!.priceTotal, 0.0)
        assertEquals(55.7, data.vehicleLocationLatitude!!, 0.0)
        // The screen sees stopping, then stopped, then the completion prompt, and monitoring is
        // stopped once.
        assertEquals(listOf("progress session-1", "stopping", "stopped", "complete"), screen.told)
        assertEquals(listOf("monitor session-1", "stop"), monitoring)
        assertEquals(listOf("stop"), tracked)
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aSessionTheBackEndNoLongerKnowsEndsWithoutPaymentAndWithoutAMessage() {
        val screen = Screen()
        // When the back end answers with error code 114_541, the session ends without payment and
        // the screen gets the missing-parking callback. No message is shown, though the stop error
        // is still tracked.
        val requests = StopRequests { Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>().also { it.returnError(ParkingRequestError.definedError(114_541)) } }

        val session = component(screen, requests)
        screen.press(ParkingProgressProviderCommand.stop) { monitoring.isNotEmpty() }
        val ended = session.transaction.waitForResult(10.0)!!.value

        assertEquals(ParkingStartedTransaction.completedWithoutPaymentTransaction("session-1"), ended)
        assertEquals(listOf("progress session-1", "stopping", "missingParking"), screen.told)
        assertEquals(listOf("stopError"), tracked)
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aKnownBackEndErrorIsShownAndTheSessionEndsAsAConnectionError() {
        val screen = Screen()
        // Unlike 114_541, the code 109_000 goes through the error handler: one message is
        // recorded, the sessions are reloaded once, and the session ends as completedWithError.
        val requests = StopRequests { Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>().also { it.returnError(ParkingRequestError.definedError(109_000)) } }

        val session = component(screen, requests)
        screen.press(ParkingProgressProviderCommand.stop) { monitoring.isNotEmpty() }
        val ended = session.transaction.waitForResult(10.0)!!.value

        assertEquals(ParkingStartedTransaction.completedWithError("session-1"), ended)
        assertEquals(listOf("progress session-1", "stopping", "connectionError"), screen.told)
        assertEquals(1, shown.size)
        assertEquals(1, reloads.size)
        assertEquals(listOf("stopError"), tracked)
    }

    @Test
    fun aStopTheBackEndAnswersAsCancelledEndsAsACancellation() {
        val screen = Screen()
        // A cancelled stop priced at 0.0 is expected to end as completedByCancellation with no
        // tracking call at all, not even trackParkingStop.
        val requests = StopRequests { Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>().also { it.returnValue(stopped(0.0, cancelled = true)) } }

        val session = component(screen, requests)
        screen.press(ParkingProgressProviderCommand.stop) { monitoring.isNotEmpty() }
        val ended = session.transaction.waitForResult(10.0)!!.value

        assertEquals(ParkingStartedTransaction.completedByCancellation("session-1"), ended)
        assertEquals(listOf("progress session-1", "stopping", "cancelled"), screen.told)
        assertTrue(tracked.isEmpty())
    }
}
