/*
 * Command that the provider's transactionUnavailable promise resolves with to finish the session
 * without a transaction.
 */
package torsaria.flowcomponents.station.pump

sealed class PumpOpenProviderCompleteCommand {
    object completeTransaction : PumpOpenProviderCompleteCommand()
}
