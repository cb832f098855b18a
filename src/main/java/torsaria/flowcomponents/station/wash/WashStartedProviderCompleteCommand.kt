/*
 * The only command a provider can return to finish: completeTransaction.
 */
package torsaria.flowcomponents.station.wash

sealed class WashStartedProviderCompleteCommand {

    object completeTransaction : WashStartedProviderCompleteCommand()
}
