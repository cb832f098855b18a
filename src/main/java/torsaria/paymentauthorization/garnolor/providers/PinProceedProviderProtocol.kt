package torsaria.paymentauthorization.garnolor.providers

/**
 * The PIN screen's part that shows the PIN being checked and the payment going on.
 */
interface PinProceedProviderProtocol {
    fun verifyingPin()
    fun proceeding()
}
