/*
 * A contract for a step that takes a station list and returns a promise of the resolved list.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.Station

interface StationsResolverProtocol {
    fun resolvedStations(stations: List<Station>): Promise<List<Station>, Exception, Unit>
}
