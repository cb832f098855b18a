/*
 * Stores the previous station list that each delta computation diffs against.
 */
package dk.brarono.okstationskit.models.stations.filter

import dk.brarono.okstationskit.entities.StationProtocol

interface StationsDeltaCache {
    fun readCache(): List<StationProtocol>
    fun cache(value: List<StationProtocol>)
    fun removeCache()
}
