/*
 * Holds one filtered result: the full current station list, plus which stations were added, kept
 * or dropped since the previous result.
 */
package dk.brarono.okstationskit.models.stations.filter

import dk.brarono.okstationskit.entities.StationProtocol

data class StationsDelta(
    val stations: List<StationProtocol>,
    val added: List<StationProtocol>,
    val updated: List<StationProtocol>,
    val removed: List<StationProtocol>
) {

    companion object {
        fun empty() = StationsDelta(emptyList(), emptyList(), emptyList(), emptyList())
    }
}
