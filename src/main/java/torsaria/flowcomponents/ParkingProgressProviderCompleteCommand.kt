/*
 * Value resolved by sessionComplete, telling the caller to complete the transaction.
 */
package torsaria.flowcomponents

sealed class ParkingProgressProviderCompleteCommand {

    object completeTransaction: ParkingProgressProviderCompleteCommand()

}
