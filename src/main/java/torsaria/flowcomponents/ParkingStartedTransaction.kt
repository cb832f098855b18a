/*
 * Sealed result of a parking start that always carries the session token; only the
 * payment-transaction case also holds a payment transaction.
 */
package torsaria.flowcomponents

import torsaria.definitions.PaymentTransaction

sealed class ParkingStartedTransaction {
    /**
     * Declared abstract so every case must supply the token.
     */
    abstract val sessionToken: String
    data class completedWithPaymentTransaction(
        override val sessionToken: String,
        val paymentTransaction: PaymentTransaction,
    ): ParkingStartedTransaction()
    data class completedWithoutPaymentTransaction(override val sessionToken: String): ParkingStartedTransaction()
    data class completedByCancellation(override val sessionToken: String): ParkingStartedTransaction()
    data class completedWithError(override val sessionToken: String): ParkingStartedTransaction()
}
