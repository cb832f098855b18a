/*
 * Simulates the parking service for demo mode by editing a list of sessions in memory instead of
 * sending requests. Each interface method creates a Promise, hands it with its arguments to a task
 * through async and returns it while still pending. The demo start, extend and stop methods settle
 * the promise they are given by changing the shared parkingSessions list. A start is refused while
 * any session is active, an extend swaps the active session for a new one, and a stop marks it
 * expired, so the list never holds more than one active entry.
 */
package parking.component

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okdevicekit.entities.PaymentMethodType2 as RegisteredPaymentMethodType
import dk.brarono.parkingkit.components.sessions.ParkingSessionsRequestError
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import java.util.Date
import java.util.UUID
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.definitions.ParkingSessionStatus
import torsaria.flowcomponents.ParkingStartResponse
import torsaria.definitions.ParkingStopResponse
import torsaria.flowcomponents.ParkingStopRequestResponse
import torsaria.flowcomponents.parking.extend.ParkingExtendResponse
import ui.async.actions.ComponentTaskPerformer

// Demo-mode parking component that keeps its parking sessions in memory.
class ParkingDemoComponent(
    private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val vehiclesComponent: VehiclesComponentInterface
) : Component(), ParkingComponentProtocol {
    /**
     * Every session this component knows, in order of insertion. Start and extend append active
     * entries, and stop appends an expired copy. Extend and stop remove the entry they replace,
     * and nothing here removes an expired entry.
     */
    private var parkingSessions: MutableList<LocalParkingSession> = mutableListOf()

    /**
     * Replaces the active session that has this token with a new one carrying the given price, and
     * copies vehicle, location and payment extra from the old session.
     */
    fun extendDemoParking(token: String, price: ParkingPrice, promise: Promise<ParkingExtendResponse, ParkingRequestError, Unit>) {
        // Only an active entry matches, so a token whose session was stopped fails the same way as
        // an unknown token.
        val index = parkingSessions.indexOfFirst { it.parkingSession.token == token && it.status == ParkingSessionStatus.active.rawValue }
        if (index != -1) {
            // The old entry is dropped rather than kept as expired. The replacement is appended at
            // the end, so the list order changes after each extend.
            val originalSession = parkingSessions.removeAt(index)

            // Like a start, the replacement gets a fresh random UUID string as its first value and
            // false as its last.
            val parkingSessionResponse = ParkingSessionResponse(
                UUID.randomUUID().toString(),
                originalSession.parkingSession.vehicleRegistrationNumber,
                originalSession.parkingSession.vehicleLocationLatitude,
                originalSession.parkingSession.vehicleLocationLongitude,
                price,
                originalSession.parkingSession.paymentExtra,
                false
            )

            // The replacement is stored as active, so it blocks a new start and can be extended or
            // stopped again.
            val newSession = LocalParkingSession(parkingSessionResponse, ParkingSessionStatus.active.rawValue)
            parkingSessions.add(newSession)

            promise.returnValue(ParkingExtendResponse(parkingSessionResponse))
        } else {
            // With no active match, this fails with defined error 116542 and the same message that
            // stopDemoParking uses.
            val error = ParkingRequestError.definedError(116542)
            error.setHandled(false)
            error.setErrorMessage("Demo mode fejl: Parkeringen er ikke aktiv.")
            promise.returnError(error)
            return
        }
    }

    /**
     * Runs three checks in order: no session is active, a garnoLor payment method carries the
     * fixed demo card number, and the vehicle is known. The first check that fails settles the
     * promise with an error and returns.
     */
    fun startDemoParking(vehicleId: String, latitude: Double?, longitude: Double?, price: ParkingPrice, promise: Promise<ParkingStartResponse, ParkingRequestError, Unit>){
        // Any active session blocks a start, whatever vehicle it belongs to.
        val isParkingSessionActive = parkingSessions.any { it.status == ParkingSessionStatus.active.rawValue }

        if (!isParkingSessionActive) {
            // A null value from waitForResult is handled like an empty list by the isNullOrEmpty
            // check below.
            val paymentMethods = registeredPaymentMethodComponent.allPaymentMethods().waitForResult().value
            val garnoLor = paymentMethods?.filter { it.type == RegisteredPaymentMethodType.garnoLor }

            if (garnoLor.isNullOrEmpty()) {
                val error = ParkingRequestError.unknownError()
                error.setHandled(false)
                error.setErrorMessage("Demo mode fejl: Kunne ikke finde demo mode OK-kort.")
                promise.returnError(error)
                return
            }

            // The demo session is always paid with this fixed demo OK card.
            val okCreditCard = garnoLor.find { it.number == "7071260426386024" }

            if (okCreditCard == null) {
                val error = ParkingRequestError.unknownError()
                error.setHandled(false)
                error.setErrorMessage("Demo mode fejl: Kunne ikke finde demo mode OK-kort.")
                promise.returnError(error)
                return
            }

            // Only a null vehicle fails here, and registrationNumber is the only vehicle field the
            // session uses.
            val vehicle = vehiclesComponent.vehicleWithId(vehicleId).waitForResult().value

            if (vehicle == null) {
                val error = ParkingRequestError.unknownError()
                error.setHandled(false)
                error.setErrorMessage("Demo mode fejl: Kunne ikke finde køretøj.")
                promise.returnError(error)
                return
            }

            // Coordinates are stored as strings through toString(), so 55.67 becomes "55.67" and a
            // null coordinate becomes "null". The payment extra pairs another fresh UUID with the
            // demo card's token.
            val parkingSessionResponse = ParkingSessionResponse(
                UUID.randomUUID().toString(),
                vehicle.registrationNumber,
                latitude.toString(),
                longitude.toString(),
                price,
                ParkingPaymentExtra(UUID.randomUUID().toString(), okCreditCard.token ),
                false
            )

            val newSession = LocalParkingSession(parkingSessionResponse, ParkingSessionStatus.active.rawValue)
            parkingSessions.add(newSession)

            promise.returnValue(ParkingStartResponse(parkingSessionResponse))
        } else {
            // If a session is already active, this fails with defined error 110543 before any
            // payment method or vehicle is looked up.
            val error = ParkingRequestError.definedError(110543)
            error.setHandled(false)
            error.setErrorMessage("Demo mode fejl: Der er allerede en aktiv parkering igang.")
            promise.returnError(error)
            return
        }
    }

    /**
     * Stops the active demo session with this token: it is kept as expired, and the stop answers
     * with its vehicle, location, price and payment. No active session with the token fails as
     * extending one does.
     */
    fun stopDemoParking(token: String, promise: Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>) {
        val index = parkingSessions.indexOfFirst { it.parkingSession.token == token && it.status == ParkingSessionStatus.active.rawValue }
        if (index == -1) {
            val error = ParkingRequestError.definedError(116542)
            error.setHandled(false)
            error.setErrorMessage("Demo mode fejl: Parkeringen er ikke aktiv.")
            promise.returnError(error)
            return
        }
        // The same session object is appended again with the expired status. A second stop or an
        // extend with this token then finds no active match and fails.
        val session = parkingSessions.removeAt(index).parkingSession
        parkingSessions.add(LocalParkingSession(session, ParkingSessionStatus.expired.rawValue))
        promise.returnValue(ParkingStopRequestResponse(ParkingStopResponse(
            session.token,
            session.vehicleRegistrationNumber,
            session.vehicleLocationLatitude,
            session.vehicleLocationLongitude,
            session.price,
            session.paymentExtra,
            false
        )))
    }

    /**
     * Each extend entry point builds the promise, queues a ParkingExtendTask through async and
     * returns the promise. The three entry points differ only in the last int passed to the task,
     * which is 0 here.
     */
    override fun extendParking(parkingSessionToken: String, price: ParkingPrice): Promise<ParkingExtendResponse, ParkingRequestError, Unit> {
        val promise = Promise<ParkingExtendResponse, ParkingRequestError, Unit>()
        async(ParkingExtendTask(this,  parkingSessionToken, price, promise, 0))
        return promise
    }

    override fun extendParkingMobilePay(parkingSessionToken: String, price: ParkingPrice): Promise<ParkingExtendResponse, ParkingRequestError, Unit> {
        val promise = Promise<ParkingExtendResponse, ParkingRequestError, Unit>()
        // Built like extendParking, except that the task gets 2.
        async(ParkingExtendTask(this,  parkingSessionToken, price, promise, 2))
        return promise
    }

    override fun extendParkingMobilePayNewReservation(
        parkingSessionToken: String,
        price: ParkingPrice,
        orderId: String,
        transactionId: String
    ): Promise<ParkingExtendResponse, ParkingRequestError, Unit> {
        val promise = Promise<ParkingExtendResponse, ParkingRequestError, Unit>()
        // Passes 1 to the ParkingExtendTask and is otherwise built like extendParking.
        async(ParkingExtendTask(this, parkingSessionToken, price, promise, 1))
        return promise
    }

    /**
     * The filter runs inside the Runnable, so the result reflects parkingSessions when the task
     * runs, not when this method is called.
     */
    override fun ongoingParkingSessions(deviceId: String): Promise<List<LocalParkingSession>, ParkingSessionsRequestError, Unit> {
        val promise = Promise<List<LocalParkingSession>, ParkingSessionsRequestError, Unit>()
        // The sessions that are active now, in a new list; deviceId is not used. (The
        // shrinker-merged PageActionPerformer held this body; it stands here.)
        async(Runnable { promise.returnValue(parkingSessions.filter { it.status == ParkingSessionStatus.active.rawValue }) })
        return promise
    }

    override fun price(endTime: Date, zoneId: String?): Promise<ParkingPrice, ParkingRequestError, Unit> {
        val promise = Promise<ParkingPrice, ParkingRequestError, Unit>()
        // The price comes only from the ComponentTaskPerformer, which receives the promise and
        // endTime.
        async(ComponentTaskPerformer(this, promise, endTime))
        return promise
    }

    override fun startParkingMobilePay(
        mobilePayToken: String,
        orderAuthorisation: MobilePayOrderAuthorisation,
        vehicleId: String,
        latitude: Double?,
        longitude: Double?,
        accuracy: Double?,
        altitude: Double?,
        price: ParkingPrice,
        shouldRequestReceipts: Boolean,
        maxAmount: Int?
    ): Promise<ParkingStartResponse, ParkingRequestError, Unit> {
        val promise = Promise<ParkingStartResponse, ParkingRequestError, Unit>()
        // Each start entry point hands vehicleId, the coordinates, accuracy, altitude and price to
        // a ParkingStartTask. They differ in the last int: 2 here, 1 for garnoLor and 0 for a
        // payment card.
        async(ParkingStartTask(this, vehicleId, latitude, longitude, accuracy, altitude, price, promise, 2))
        return promise
    }

    override fun startParkingGarnoLor(
        cardToken: String,
        vehicleId: String,
        latitude: Double?,
        longitude: Double?,
        accuracy: Double?,
        altitude: Double?,
        price: ParkingPrice,
        termsAgreed: Boolean
    ): Promise<ParkingStartResponse, ParkingRequestError, Unit> {
        val promise = Promise<ParkingStartResponse, ParkingRequestError, Unit>()
        async(ParkingStartTask(this, vehicleId, latitude, longitude, accuracy, altitude, price, promise, 1))
        return promise
    }

    override fun startParkingPaymentCard(
        cardToken: String,
        vehicleId: String,
        latitude: Double?,
        longitude: Double?,
        accuracy: Double?,
        altitude: Double?,
        price: ParkingPrice,
        shouldRequestReceipts: Boolean,
        maxAmount: Int?

    ): Promise<ParkingStartResponse, ParkingRequestError, Unit> {
        val promise = Promise<ParkingStartResponse, ParkingRequestError, Unit>()
        async(ParkingStartTask(this, vehicleId, latitude, longitude, accuracy, altitude, price, promise, 0))
        return promise
    }

    override fun stopParking(parkingSessionToken: String): Promise<ParkingStopRequestResponse, ParkingRequestError, Unit> {
        val promise = Promise<ParkingStopRequestResponse, ParkingRequestError, Unit>()
        // This uses the ComponentTaskPerformer constructor that takes the token before the
        // promise, whereas price passes the promise first.
        async(ComponentTaskPerformer(this, parkingSessionToken, promise))
        return promise
    }
}
