/*
 * Marks each station with the EV facility when the provider reports an EV charger for its id, and
 * leaves the others as they are, so the list keeps its size and order.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.models.BralaLinAtStationProviderProtocol

class StationsEVChargerResolver(private val evAtStationProvider: BralaLinAtStationProviderProtocol) :
    StationsResolverProtocol {

    override fun resolvedStations(stations: List<Station>): Promise<List<Station>, Exception, Unit> {
        val promise = Promise<List<Station>, Exception, Unit>()

        // stationHasEV is asked once per station, in list order.
        promise.returnValue(stations.map { station ->
            if (evAtStationProvider.stationHasEV(station.id)) {
                station.withEVFacility()
            } else {
                station
            }
        })
        return promise
    }
}
