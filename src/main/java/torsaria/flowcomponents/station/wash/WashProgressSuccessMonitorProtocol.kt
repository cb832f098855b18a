/*
 * Callbacks for wash progress: each new state, plus start and end notices.
 */
package torsaria.flowcomponents.station.wash

interface WashProgressSuccessMonitorProtocol {
    fun newWashProgressState(progress: WashProgress)
    fun washStarted()
    fun washEnded()
}
