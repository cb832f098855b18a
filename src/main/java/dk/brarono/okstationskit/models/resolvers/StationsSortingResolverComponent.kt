/*
 * Orders stations by name with a stable sort, so stations with equal names keep the order they
 * arrived in. A new list is returned and the input is not changed.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.Station

/**
 * StationsSortingResolverComponent - Resolver for sorting station into an ascending order on Station.name
 */
class StationsSortingResolverComponent: StationsResolverProtocol {
    override fun resolvedStations(stations: List<Station>): Promise<List<Station>, Exception, Unit> {
        val promise = Promise<List<Station>, Exception, Unit>()
        promise.returnValue(stations.sortedBy { station ->
            station.name
        })
        return promise
    }
}
