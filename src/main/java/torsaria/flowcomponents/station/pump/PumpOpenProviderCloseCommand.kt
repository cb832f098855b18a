/*
 * Command that the provider's pumpOpen promise resolves with to ask for the pump to close.
 */
package torsaria.flowcomponents.station.pump

sealed class PumpOpenProviderCloseCommand {
    object closePump : PumpOpenProviderCloseCommand()
}
