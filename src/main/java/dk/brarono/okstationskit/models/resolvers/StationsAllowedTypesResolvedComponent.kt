/*
 * Keeps only the stations whose type appears in allowedStationTypes, in their input order. An
 * empty allowed list yields an empty result, and the promise gets its value before it is returned.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationType

class StationsAllowedTypesResolvedComponent(
    val allowedStationTypes: List<StationType>
) : StationsResolverProtocol {
    override fun resolvedStations(stations: List<Station>): Promise<List<Station>, Exception, Unit> {
        val promise = Promise<List<Station>, Exception, Unit>()
        val trimmedStations = stations.filter { station ->
            station.type in allowedStationTypes
        }
        promise.returnValue(trimmedStations)
        return promise
    }
}
