/*
 * Defines the station operations that callers use. It covers asynchronous cache reads, cache
 * invalidation, network refresh and single-station lookup, plus one synchronous call that resolves
 * the cached stations.
 */
package dk.brarono.okstationskit.models.stations

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.errors.OKStationsLookupError
import dk.brarono.okstationskit.models.api.OKStationsRequestError

interface StationsComponentProtocol {

    fun cachedStations(): Promise<List<Station>, Exception, Unit>

    fun invalidate(): Promise<Unit, Exception, Unit>

    fun refreshStations(): Promise<List<Station>, OKStationsRequestError, Unit>

    fun resolvedStations(): List<Station>

    fun station(id: Int): Promise<StationProtocol, OKStationsLookupError, Unit>
}
