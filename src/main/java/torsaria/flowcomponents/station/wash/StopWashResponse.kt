/*
 * Carries the result of stopping a wash; success is the only status defined.
 */
package torsaria.flowcomponents.station.wash

data class StopWashResponse(
    val status: Status
) {
    sealed class Status {
        object success : Status()
    }
}
