/*
 * Models the ways a transaction can fail as a tree of sealed error types, each extending
 * HandleableException. A TransactionError pairs one Error case with an integer code. Some Error
 * cases carry nothing, one carries its own numeric code, and the rest wrap a narrower sealed error
 * for payment authorization, EV charging, parking, the pump or the carwash. Payment authorization
 * errors in turn wrap MobilePay or card errors. Because every level is sealed, a `when` over any
 * level can list all its cases and needs no else branch.
 */
package definitions

import dk.brarono.evchargingkit.entities.EVPrice
import dk.brarono.handleable.exception.HandleableException

import torsaria.definitions.MobilePayOrder
import torsaria.flowcomponents.station.pump.PaymentAuthorization

/**
 * Error of a transaction, carrying the specific error together with an error code.
 */
data class TransactionError(
    val error: Error,
    val errorCode: Int
) : HandleableException() {

    /**
     * Cases declared as data classes compare and hash by their payload. The plain classes, timeout
     * and unknownError, get no generated equals, so match them with `is` rather than by comparing
     * instances.
     */
    sealed class Error: HandleableException() {
        /**
         * This code is a separate field from TransactionError.errorCode, and nothing here keeps
         * the two in step.
         */
        data class definedError(val code: Int): Error()
        class timeout: Error()
        data class paymentAuthorization(val error: PaymentAuthorizationError): Error()
        data class evCharging(val error: EVChargingError): Error()
        data class parking(val error: ParkingError): Error()
        data class pump(val error: PumpError): Error()
        data class carwash(val error: CarwashError): Error()
        class unknownError: Error()
    }

    sealed class PumpError: HandleableException() {
        class occupied: PumpError()
    }

    sealed class PaymentAuthorizationError: HandleableException() {
        data class unregisteredPaymentMethod(val paymentAuthorization: PaymentAuthorization): PaymentAuthorizationError()
        data class mobilePay(val error: MobilePayError): PaymentAuthorizationError()
        data class card(val error: CardError): PaymentAuthorizationError()

        /**
         * Returns a new instance of the same kind holding the same value.
         */
        fun duplicate(): PaymentAuthorizationError {
            /**
             * The `when` has no else branch and covers the three subclasses, so adding a subclass
             * breaks compilation until a branch is added here. Each branch is the data-class copy
             * with the current field, a shallow copy: the nested error or authorization object is
             * shared, not duplicated.
             */
            return when (this) {
                is card -> copy(error = error)
                is mobilePay -> copy(error = error)
                is unregisteredPaymentMethod -> copy(paymentAuthorization = paymentAuthorization)
            }
        }
    }

    sealed class EVChargingError: HandleableException() {
        /**
         * This is not a data class, so it has no generated equals or copy, and it keeps the given
         * price reference as is.
         */
        class priceError(val price: EVPrice): EVChargingError()
    }

    sealed class ParkingError: HandleableException() {
        class unknown: ParkingError()
        class unsupportedPaymentMethod : ParkingError()
        class invalidParkingArea: ParkingError()
        class requiresParkingSessionReload: ParkingError()
    }

    /**
     * The credit-limit cases come in Max/Amount pairs for four periods: daily, weekly, monthly and
     * total. No card case carries data.
     */
    sealed class CardError: HandleableException() {
        class cardNumberDoesNotExist: CardError()
        class wrongPinCode: CardError()
        class pinCodeAttemptsExceeded: CardError()
        class noCreditDailyMaxExceeded: CardError()
        class noCreditDailyAmountExceeded: CardError()
        class noCreditWeeklyMaxExceeded: CardError()
        class noCreditWeeklyAmountExceeded: CardError()
        class noCreditMonthlyMaxExceeded: CardError()
        class noCreditMonthlyAmountExceeded: CardError()
        class noCreditTotalMaxExceeded: CardError()
        class noCreditTotalAmountExceeded: CardError()
        class cardExpired: CardError()
        class problemCardBlocked: CardError()
        class cardBlocked: CardError()
        class timeRestricted: CardError()
        class locationRestricted: CardError()
        class dradaZaNumberInvalid: CardError()
    }

    /**
     * dradaZaNumberInvalid also exists under CardError. The two are unrelated types, so
     * match the one under the right parent.
     */
    sealed class MobilePayError: HandleableException() {
        /**
         * The two reservation cases differ in payload: the first carries a whole order, while the
         * second carries only a transaction id string.
         */
        data class reservationRequired(val order: MobilePayOrder): MobilePayError()
        data class newReservationRequired(val transactionId: String): MobilePayError()
        class reservedAmountLowerThanRequiredForParking: MobilePayError()
        class reservedAmountLowerThanRequiredForWash: MobilePayError()
        class dradaZaNumberInvalid : MobilePayError()
        class invalidTransaction: MobilePayError()
    }

    /**
     * washEmergencyStopError is the only carwash case with a payload, naming the station and wash
     * hall by integer ids. It is also the only one with value equality.
     */
    sealed class CarwashError : HandleableException() {
        class cannotFetchStatus : CarwashError()
        class outOfOrder : CarwashError()
        class carNotEntered : CarwashError()
        class carTooFarIn : CarwashError()
        class inProgress : CarwashError()
        class carNotExited : CarwashError()
        class emergencyStopActivated : CarwashError()
        class carwashBusy : CarwashError()
        class unknownError : CarwashError()
        class poweredOff : CarwashError()
        class emergencyStopActivatedFromApp : CarwashError()
        class maintenance : CarwashError()
        class unknownState : CarwashError()
        class velteTecLicensePlateMismatch: CarwashError()
        class noVelteTecForGarnoLor: CarwashError()
        class noVelteTecForCarInCarwash: CarwashError()
        class validVelteTecOutsideTimeFrame: CarwashError()
        class validVelteTecSelectionNotCovered: CarwashError()
        class noVelteTecLicensePlateValidationFailed: CarwashError()
        data class washEmergencyStopError(val stationId: Int, val washHallId: Int): CarwashError()
    }

    companion object {
        /**
         * Creates an unknown error; the given code is not used, the error code is always -1.
         */
        fun createUnknownError(errorCode: Int? = null): TransactionError {
            // TransactionError's generated equals compares error and errorCode. Each call builds a
            // fresh unknownError, so whether two results are equal depends on how unknownError
            // instances compare.
            return TransactionError(
                error = Error.unknownError(),
                errorCode = -1
            )
        }
    }
}
