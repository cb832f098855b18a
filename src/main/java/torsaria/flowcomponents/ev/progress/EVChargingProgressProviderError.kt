/*
 * Defines the sole failure, cancellation, that the progress provider's configure results and
 * transactionUnavailable promise can carry.
 */
package torsaria.flowcomponents.ev.progress

import dk.brarono.handleable.exception.HandleableException

/**
 * Enum for possible EVChargingProgressProviderError errors
 */
sealed class EVChargingProgressProviderError : HandleableException() {

    class cancelled : EVChargingProgressProviderError()
}
