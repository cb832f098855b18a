/*
 * Callback a station row uses to report which station id was tapped.
 */
package shape.dk.okbil.pages.multiplestations.stations

interface OnStationSelectedProtocol {

    fun onStationSelected(stationId: Int)

}
