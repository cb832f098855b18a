/*
 * Runs a chain of resolvers in list order, each receiving the previous one's output, and returns
 * the final list. A resolver whose result has no value is skipped, so the list from before it
 * carries on. The first station's facilities are logged before the chain and after each step.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.Station
import logging.Logger2

class StationsResolverComponent(
    val resolvers: List<StationsResolverProtocol>
) : StationsResolverProtocol {
    override fun resolvedStations(stations: List<Station>): Promise<List<Station>, Exception, Unit> {
        val promise = Promise<List<Station>, Exception, Unit>()
        var resolvedStations = stations

        Logger2.e("[EVxStation] ${stations.firstOrNull()?.facilities}")

        for (resolver in resolvers) {
            // The elvis continue fires before the assignment, so a null value leaves
            // resolvedStations unchanged and skips the log line.
            resolvedStations = resolver
                .resolvedStations(resolvedStations)
                .waitForResult()
                .value ?: continue

            Logger2.e("[EVxStation] resolver: $resolver, first: ${resolvedStations.firstOrNull()?.facilities}")

        }
        promise.returnValue(resolvedStations)
        return promise
    }
}
