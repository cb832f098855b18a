/*
 * Commands a progress provider resolves from a session: stop, extend or cancellation.
 */
package torsaria.flowcomponents

sealed class ParkingProgressProviderCommand {

    object stop : ParkingProgressProviderCommand()
    object extend : ParkingProgressProviderCommand()
    object cancelled : ParkingProgressProviderCommand()

}
