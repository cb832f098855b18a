package torsaria.paymentauthorization.garnolor.providers

import dk.brarono.componentkit2.Promise

/**
 * Asks the user for the card's PIN, again after a wrong one, and tells how the check goes.
 */
interface PinProviderProtocol {
    fun pinCode(paymentAuthorizationID: String): Promise<String, GarnoLorPinProviderError, Unit>
    fun pinCodeWrong(paymentAuthorizationID: String): Promise<String, GarnoLorPinProviderError, Unit>
    fun pinCodeReceived(paymentAuthorizationID: String)
    fun verifyingPin()
    fun proceeding()
}
