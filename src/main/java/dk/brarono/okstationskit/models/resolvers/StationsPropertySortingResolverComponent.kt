/*
 * Applies withSortedProperties to each station, giving copies with derived facilities and with
 * facilities, pumps and wash halls sorted, in the same list order.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.Station

class StationsPropertySortingResolverComponent : StationsResolverProtocol {

    override fun resolvedStations(stations: List<Station>): Promise<List<Station>, Exception, Unit> {
        val promise = Promise<List<Station>, Exception, Unit>()

        promise.returnValue(stations.map { station ->
            station.withSortedProperties()
        })
        return promise
    }
}
