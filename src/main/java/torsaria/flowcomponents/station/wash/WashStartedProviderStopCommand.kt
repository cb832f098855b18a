/*
 * The only command a provider can return after a wash starts: stopWash.
 */
package torsaria.flowcomponents.station.wash

sealed class WashStartedProviderStopCommand {

    object stopWash : WashStartedProviderStopCommand()
}
