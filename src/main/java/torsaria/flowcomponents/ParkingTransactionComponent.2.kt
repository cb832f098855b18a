package torsaria.flowcomponents

import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingSessionResponse

import torsaria.definitions.ParkingSessionStatus
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.parking.ParkingTransaction

/**
 * Rebuilds the transaction keeping token, vehicle, location, price and payment extra; the flag
 * that completed() fills from isCancelled is forced to true here, and the status becomes expired.
 */
private fun ParkingTransaction.cancelled() : ParkingTransaction {
    return ParkingTransaction(
        paymentToken, paymentMethodID, paymentMethodType,
        parkingSession = LocalParkingSession(
            ParkingSessionResponse(
                parkingSession.parkingSession.token,
                parkingSession.parkingSession.vehicleRegistrationNumber,
                parkingSession.parkingSession.vehicleLocationLatitude,
                parkingSession.parkingSession.vehicleLocationLongitude,
                parkingSession.parkingSession.price,
                ParkingPaymentExtra(
                    parkingSession.parkingSession.paymentExtra.transactionId,
                    parkingSession.parkingSession.paymentExtra.paymentMethodToken
                ),
                true
            ),
            ParkingSessionStatus.expired.rawValue
        )
    )
}

/**
 * Takes price and the cancelled flag from the payment result instead of the stored session;
 * everything else is copied and the status is expired, as in cancelled().
 */
private fun ParkingTransaction.completed(transactionData: PaymentTransactionData.ParkingPaymentTransactionData) : ParkingTransaction {
    return ParkingTransaction(
        paymentToken, paymentMethodID, paymentMethodType,
        parkingSession = LocalParkingSession(
            ParkingSessionResponse(
                parkingSession.parkingSession.token,
                parkingSession.parkingSession.vehicleRegistrationNumber,
                parkingSession.parkingSession.vehicleLocationLatitude,
                parkingSession.parkingSession.vehicleLocationLongitude,
                transactionData.price,
                ParkingPaymentExtra(
                    parkingSession.parkingSession.paymentExtra.transactionId,
                    parkingSession.parkingSession.paymentExtra.paymentMethodToken
                ),
                transactionData.isCancelled
            ),
            ParkingSessionStatus.expired.rawValue
        )
    )
}

/**
 * Returns the case's session token with the transaction to keep. Payment data is merged only for a
 * completed payment, and cancellation only marks the session.
 */
internal fun ParkingStartedTransaction.completed(originalParkingTransaction: ParkingTransaction): Pair<String, ParkingTransaction> {
    // Assigned exactly once in every branch below, so a new branch must also assign it.
    val parkingTransaction: ParkingTransaction

    // We set the payment related info only when payment has gotten far enough
    // to generate a payment transaction which is not unavailable or cancelled

    val completedSessionToken = when (this) {
        is ParkingStartedTransaction.completedWithPaymentTransaction -> {
            val paymentTransaction = paymentTransaction
            val sessionToken = sessionToken

            // An exhaustive when with no else, so a new PaymentTransaction subtype will not
            // compile until it is handled here.
            parkingTransaction = when (paymentTransaction) {
                is PaymentTransaction.completed -> {
                    (paymentTransaction.transactionData as? PaymentTransactionData.ParkingPaymentTransactionData).let {
                        it
                            ?: throw IllegalArgumentException("transactionData must be of type arkingPaymentTransactionData")
                    }
                    originalParkingTransaction.completed(paymentTransaction.transactionData as PaymentTransactionData.ParkingPaymentTransactionData)
                }
                is PaymentTransaction.unavailable -> {
                    // No usable payment result, so the stored transaction is returned unchanged.
                    originalParkingTransaction
                }
            }
            sessionToken
        }
        is ParkingStartedTransaction.completedWithoutPaymentTransaction -> {
            parkingTransaction = originalParkingTransaction
            val sessionToken = sessionToken
            sessionToken
        }
        is ParkingStartedTransaction.completedByCancellation -> {
            parkingTransaction = originalParkingTransaction.cancelled()
            val sessionToken = sessionToken
            sessionToken
        }
        is ParkingStartedTransaction.completedWithError -> {
            // An error still returns its session token, and the transaction is left untouched.
            val sessionToken = this.sessionToken
            parkingTransaction = originalParkingTransaction
            sessionToken
        }
    }

    return Pair(completedSessionToken, parkingTransaction)
}
