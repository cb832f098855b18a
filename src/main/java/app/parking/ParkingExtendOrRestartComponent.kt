/*
 * Routes a parking session by its status string: an active session is extended through the session
 * starter, and an expired one is restarted through the restart component. On success the promise
 * holds the resulting session paired with a ParkingFailure value that names the path taken. Errors
 * from either path become either a non-recoverable error or an error specific to that path, each
 * carrying the source's code, handled flag and message. A cancelled result stays cancelled, and
 * any other status or result type becomes an unknown error. The work runs inside async, so the
 * caller gets the promise before it is settled.
 */
package app.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.ParkingSessionStatus

import app.parking.payment.ParkingExtender
import app.parking.payment.ParkingFailure
import app.parking.payment.ParkingSessionStarter

import shape.dk.okbil.extendparkingnotification.entities.PRPParkingExtendOrRestartError
import shape.dk.okbil.extendparkingnotification.components.PRPParkingStartError

import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * Extends an active parking session or restarts an expired one.
 */
class ParkingExtendOrRestartComponent(
        private val parkingExtendComponent  : ParkingSessionStarter,
        private val parkingStartComponent   : ParkingRestartComponentProtocol,
        private val locationPermissionComponent: LocationPermissionComponentInterface
) : Component(), ParkingExtender
{
    override fun extendSession(
            parkingSession  : LocalParkingSession,
            totalPrice      : ParkingPrice,
            paymentMode     : PaymentMethodType
    ): Promise<Pair<LocalParkingSession, ParkingFailure>, PRPParkingExtendOrRestartError, Unit> {
        // Each branch ends in return@async, and the Result it returns settles the promise handed
        // back here.
        return async { _ ->
            when (parkingSession.status) {
                // The status string is compared with the enum raw values, so a status that matches
                // neither active nor expired falls to the unknown error at the end.
                ParkingSessionStatus.active.rawValue -> {
                    // The extend call gets the session token, not the session object, and this
                    // async work waits for it to settle.
                    val result = parkingExtendComponent.startSession(
                            parkingSession.parkingSession.token,
                            totalPrice,
                            paymentMode
                    ).waitForResult()

                    when (result.resultType) {
                        Result.ResultType.SUCCESS -> {
                            // On success the session comes from the extend result and is tagged
                            // ParkingFailure.extend.
                            return@async success(Pair(result.value.parkingSession, ParkingFailure.extend))
                        }
                        Result.ResultType.ERROR -> {
                            // The error starts as recoverable. Only a definedError with a non-null
                            // code can change that, and the message defaults to the error's own
                            // message.
                            var isNonRecoverableError = false
                            var message: String? = result.error.message

                            if (result.error is ParkingRequestError.definedError) {
                                result.error.code?.let { code ->
                                    isNonRecoverableError = code.isUnrecoverableError()
                                    // When the code gives a non-null MobilePay reservation
                                    // message, it replaces the error message; when it gives null,
                                    // the original message is kept.
                                    message = code.mobilePayReservationNeededErrorMessage() ?: result.error.message
                                }
                            }

                            // An unrecoverable code yields nonRecoverableError, which does not
                            // wrap the underlying error; every other error is wrapped as
                            // extendError below, with the same code, flag and message.
                            if (isNonRecoverableError) {
                                return@async error(PRPParkingExtendOrRestartError.nonRecoverableError().apply {
                                    this.code          = result.error.code
                                    this.isHandled     = result.error.isHandled
                                    this.errorMessage  = message
                                })
                            }
                            return@async error(PRPParkingExtendOrRestartError.extendError(result.error).apply {
                                this.code          = result.error.code
                                this.isHandled     = result.error.isHandled
                                this.errorMessage  = message
                            })
                        }
                        // Cancellation is passed on as cancellation, not turned into an error.
                        Result.ResultType.CANCELLED -> {
                            return@async Result.cancelled()
                        }
                        else -> {
                            return@async error(PRPParkingExtendOrRestartError.unknown())
                        }
                    }
                }
                ParkingSessionStatus.expired.rawValue -> {
                    // Location permission is requested before the restart. Its return value is not
                    // used, so the restart runs whatever the outcome.
                    locationPermissionComponent.requestPermission(LocationPermissionComponent.LocationPermission.granted)

                    // Unlike the extend path, the restart receives the whole session, and on
                    // success its value is itself the new session, tagged ParkingFailure.restart.
                    val result = parkingStartComponent.restartParking(
                            session             = parkingSession,
                            price               = totalPrice,
                            type                = paymentMode
                    ).waitForResult()

                    when (result.resultType) {
                        Result.ResultType.SUCCESS -> {
                            return@async success(Pair(result.value, ParkingFailure.restart))
                        }
                        Result.ResultType.ERROR -> {
                            // Here only a transactionError whose code is unrecoverable becomes
                            // non-recoverable and gets the MobilePay message when one exists.
                            if (result.error is PRPParkingStartError.transactionError) {
                                result.error.code?.let { code ->
                                    if (code.isUnrecoverableError()) {
                                        val message = code.mobilePayReservationNeededErrorMessage() ?: result.error.message
                                        return@async error(PRPParkingExtendOrRestartError.nonRecoverableError().apply {
                                            this.isHandled     = result.error.isHandled
                                            this.code          = result.error.code
                                            this.errorMessage  = message
                                        })
                                    }
                                }
                            }
                            // The plain restartError keeps result.error.message unchanged, whereas
                            // the extend path may substitute the MobilePay message.
                            return@async error(PRPParkingExtendOrRestartError.restartError(result.error).apply {
                                this.isHandled     = result.error.isHandled
                                this.code          = result.error.code
                                this.errorMessage  = result.error.message
                            })
                        }
                        Result.ResultType.CANCELLED -> {
                            return@async Result.cancelled()
                        }
                        else -> {
                            return@async error(PRPParkingExtendOrRestartError.unknown())
                        }
                    }
                }
                else -> return@async error(PRPParkingExtendOrRestartError.unknown())
            }
        }
    }
}
