/*
 * Keeps the previous station list in memory only. It starts empty, is lost with the instance, and
 * readCache never throws.
 */
package dk.brarono.okstationskit.models.stations.filter

import dk.brarono.okstationskit.entities.StationProtocol

class StationsDeltaCacheBridge : StationsDeltaCache {

    private var cache: List<StationProtocol> = emptyList()

    override fun readCache(): List<StationProtocol> {
        return cache
    }

    override fun cache(value: List<StationProtocol>) {
        cache = value
    }

    override fun removeCache() {
        cache = emptyList()
    }
}
