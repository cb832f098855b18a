package torsaria.paymentauthorization.garnolor.providers

import dk.brarono.handleable.exception.HandleableException

/**
 * The PIN was not given.
 */
sealed class GarnoLorPinProviderError : HandleableException() {
    class cancelled : GarnoLorPinProviderError()
}
