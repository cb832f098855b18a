/*
 * Turns a back end's numeric transaction error code into a typed TransactionError for any
 * TransactionErrorMapper, and adds three checks that test an Int against fixed sets of codes. The
 * mapper is a single when over the code. A few branches also read the payment authorization or the
 * loosely typed params to build a richer error, and they fall back to a defined error when that
 * input is null or of another type. The three Int checks stand apart: toTransactionError does not
 * call them.
 */
package app.support

import definitions.TransactionError
import definitions.TransactionError.CardError
import definitions.TransactionError.CarwashError
import definitions.TransactionError.Error
import definitions.TransactionError.MobilePayError
import definitions.TransactionError.PaymentAuthorizationError
import definitions.TransactionError.PumpError
import torsaria.definitions.MobilePayOrder
import torsaria.flowcomponents.station.pump.PaymentAuthorization

/**
 * Each known code maps to a specific error; every other code becomes a defined error. The raw code
 * is always kept on the result.
 */
fun TransactionErrorMapper.toTransactionError(
    authorization: PaymentAuthorization? = null,
    errorCode: Int,
    params: Any? = null
): TransactionError {
    // Branches group by the kind of error they build: 100 to 109, 122 to 127 and 10025 give card
    // errors; 128, 307 to 318, 2001 to 2005 and 10134 give carwash errors; 300 gives a pump error
    // and 131 a timeout; 10008, 10011, 12002, 12004 and 12005 give MobilePay errors. Kotlin takes
    // the first branch whose constant matches, so a code added a second time further down would
    // never reach its new branch. Search the whole list before adding one.
    val transactionError: TransactionError = when (errorCode) {
        100 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.cardNumberDoesNotExist())), errorCode)
        }
        102 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.noCreditDailyMaxExceeded())), errorCode)
        }
        103 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.noCreditWeeklyMaxExceeded())), errorCode)
        }
        104 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.noCreditMonthlyMaxExceeded())), errorCode)
        }
        105 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.noCreditTotalMaxExceeded())), errorCode)
        }
        106 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.noCreditDailyAmountExceeded())), errorCode)
        }
        107 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.noCreditWeeklyAmountExceeded())), errorCode)
        }
        108 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.noCreditMonthlyAmountExceeded())), errorCode)
        }
        109 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.noCreditTotalAmountExceeded())), errorCode)
        }
        // 120 and 121, like 130, 199, 301, 303, 304, 399, 10009, 10112 and 10131 below, yield the
        // same defined error that the else branch would give. Moving one of them to a specific
        // error changes only that code.
        120, 121 -> {
            TransactionError(Error.definedError(errorCode), errorCode)
        }
        122 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.cardBlocked())), errorCode)
        }
        123 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.cardExpired())), errorCode)
        }
        124 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.pinCodeAttemptsExceeded())), errorCode)
        }
        125  -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.problemCardBlocked())), errorCode)
        }
        126  -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.locationRestricted())), errorCode)
        }
        127  -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.timeRestricted())), errorCode)
        }
        // 128 sits among the card codes but builds a carwash error, not a payment authorization
        // error.
        128 -> {
            TransactionError(Error.carwash(CarwashError.velteTecLicensePlateMismatch()), errorCode)
        }
        // 131 is the only code that yields a timeout. It stands before 130, which has no effect on
        // matching because the constants are distinct.
        131 -> {
          TransactionError(Error.timeout(), errorCode)
        }
        130, 199 -> {
            TransactionError(Error.definedError(errorCode), errorCode)
        }
        // 300 is the only pump error. Of the other 3xx codes, 301, 303, 304 and 399 are defined
        // errors, 307 to 318 each map to their own carwash error, and any unlisted one such as 302
        // falls to the else branch.
        300 -> {
            TransactionError(Error.pump(PumpError.occupied()), errorCode)
        }
        301, 303, 304 -> {
            TransactionError(Error.definedError(errorCode), errorCode)
        }
        307 -> {
            TransactionError(Error.carwash(CarwashError.outOfOrder()), errorCode)
        }
        308 -> {
            TransactionError(Error.carwash(CarwashError.carNotEntered()), errorCode)
        }
        309 -> {
            TransactionError(Error.carwash(CarwashError.carTooFarIn()), errorCode)
        }
        310 -> {
            TransactionError(Error.carwash(CarwashError.inProgress()), errorCode)
        }
        311 -> {
            TransactionError(Error.carwash(CarwashError.carNotExited()), errorCode)
        }
        312 -> {
            TransactionError(Error.carwash(CarwashError.emergencyStopActivated()), errorCode)
        }
        313 -> {
            TransactionError(Error.carwash(CarwashError.carwashBusy()), errorCode)
        }
        314 -> {
            TransactionError(Error.carwash(CarwashError.unknownError()), errorCode)
        }
        315 -> {
            TransactionError(Error.carwash(CarwashError.poweredOff()), errorCode)
        }
        316 -> {
            TransactionError(Error.carwash(CarwashError.emergencyStopActivatedFromApp()), errorCode)
        }
        317 -> {
            TransactionError(Error.carwash(CarwashError.maintenance()), errorCode)
        }
        318 -> {
            TransactionError(Error.carwash(CarwashError.unknownState()), errorCode)
        }
        399 -> {
            TransactionError(Error.definedError(errorCode), errorCode)
        }
        // 2001 to 2005 are carwash errors that depend on the code alone. The authorization and
        // params arguments are ignored.
        2001 -> {
            TransactionError(Error.carwash(CarwashError.noVelteTecForGarnoLor()), errorCode)
        }
        2002 -> {
            TransactionError(Error.carwash(CarwashError.noVelteTecForCarInCarwash()), errorCode)
        }
        2003 -> {
            TransactionError(Error.carwash(CarwashError.validVelteTecOutsideTimeFrame()), errorCode)
        }
        2004 -> {
            TransactionError(Error.carwash(CarwashError.validVelteTecSelectionNotCovered()), errorCode)
        }
        2005 -> {
            TransactionError(Error.carwash(CarwashError.noVelteTecLicensePlateValidationFailed()), errorCode)
        }
        // This code needs the payment authorization; without it a defined error is returned.
        10007 -> {
            // The whole authorization object goes into unregisteredPaymentMethod, not only its
            // kind, so the error carries the caller's payment method.
            authorization?.let { method -> TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.unregisteredPaymentMethod(method)), errorCode) }
                ?: TransactionError(Error.definedError(errorCode), errorCode)
        }
        10008 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.mobilePay(MobilePayError.invalidTransaction())), errorCode)
        }
        10009, 10112, 10131 -> {
            TransactionError(Error.definedError(errorCode), errorCode)
        }
        10011 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.mobilePay(MobilePayError.reservedAmountLowerThanRequiredForWash())), errorCode)
        }
        10016 -> {
            // The inner when has no else branch, so it must cover every PaymentAuthorization
            // subtype; a new subtype needs a branch here before this compiles. Example: 10016 with
            // a MobilePay authorization gives the MobilePay dradaZaNumberInvalid error, with a
            // PaymentCard it gives the card one, and with no authorization it gives
            // definedError(10016).
            authorization?.let { method ->
                when (method) {
                    is PaymentAuthorization.GarnoLor,
                    is PaymentAuthorization.OKGiftCard,
                    is PaymentAuthorization.PaymentCard -> {
                        TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.dradaZaNumberInvalid())), errorCode)
                    }
                    is PaymentAuthorization.MobilePay -> {
                        TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.mobilePay(MobilePayError.dradaZaNumberInvalid())), errorCode)
                    }
                }
            } ?: TransactionError(Error.definedError(errorCode), errorCode)
        }
        // Code 101 and code 10025 both mean a wrong PIN.
        101, 10025 -> {
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.card(CardError.wrongPinCode())), errorCode)
        }
        10134 -> {
            TransactionError(Error.carwash(CarwashError.cannotFetchStatus()), errorCode)
        }
        // 12002 and 10011 both build a reserved-amount error, one for parking and one for a wash.
        // Neither reads params.
        12002 -> { // mobilePay
            TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.mobilePay(MobilePayError.reservedAmountLowerThanRequiredForParking())), errorCode)
        }
        // The order id must arrive as a String in params; anything else gives a defined error.
        12004 -> { // mobilePay
            (params as? String)?.let { orderId ->
                TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.mobilePay(MobilePayError.newReservationRequired(orderId))), errorCode)
            } ?: TransactionError(Error.definedError(errorCode), errorCode)
        }
        // params may be a full MobilePayOrder or only an order id String; other values or null
        // give a defined error.
        12005 -> { // mobilePay
            // Example: params "abc" gives newReservationRequired with transactionId "abc", the
            // same error kind that 12004 builds from a String, while params 42 gives
            // definedError(12005). The MobilePayOrder branch is checked first, though a String can
            // never be a MobilePayOrder anyway.
            params?.let { order ->
                when(order) {
                    is MobilePayOrder ->
                        TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.mobilePay(MobilePayError.reservationRequired(order))), errorCode)
                    is String ->
                        TransactionError(Error.paymentAuthorization(PaymentAuthorizationError.mobilePay(MobilePayError.newReservationRequired(transactionId = order))), errorCode)
                    else ->
                        TransactionError(Error.definedError(errorCode), errorCode)
                }
            } ?: TransactionError(Error.definedError(errorCode), errorCode)
        }
        else -> TransactionError(Error.definedError(errorCode), errorCode)
    }

    return transactionError
}

/**
 * True for exactly three codes. None of them has its own branch in toTransactionError, which would
 * map each to a defined error.
 */
fun Int.isKnownErrorCode(): Boolean {
    return this == 109_000 || this == 109_504 || this == 110_543
}

/**
 * True for six codes: the pairs ending in 541 and 542 under 114, 116 and 117. This set, the set of
 * isCodeGroupTwo and the set of isKnownErrorCode share no code, so a value matches at most one of
 * the three checks.
 */
fun Int.isCodeGroupOne(): Boolean {
    return this == 114_541 || this == 114_542 || this == 116_541 || this == 116_542 || this == 117_541 || this == 117_542
}

/**
 * True for four codes. 110_543 is not among them; it belongs to isKnownErrorCode.
 */
fun Int.isCodeGroupTwo(): Boolean {
    return this == 110_530 || this == 110_531 || this == 110_533 || this == 110_541
}
