package torsaria.paymentauthorization.garnolor.providers

import dk.brarono.handleable.exception.HandleableException

/**
 * The vehicle or odometer value was not given.
 */
sealed class GarnoLorVehicleInformationProviderError : HandleableException() {
    class cancelled : GarnoLorVehicleInformationProviderError()
}
