/*
 * Callback a station selection sheet uses to report the station the user picked.
 */
package shape.dk.okbil.pages.multiplestations

import dk.brarono.okstationskit.entities.StationProtocol

interface OnStationSelectedListener {
    fun onStationSelected(station: StationProtocol)
}
