/*
 * Public contract of the stations component: one-shot promises for all stations or one by id, a
 * keyed observer stream, and commands that return at once for refresh, retry, cache invalidation
 * and allowed-type changes.
 */
package dk.brarono.okstationskit.models

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.entities.StationType

interface OKStationsComponentProtocol {
    fun getOKStations(): Promise<List<StationProtocol>, Exception, Unit>

    fun invalidateCache()

    fun okStationWith(id: Int): Promise<StationProtocol, Exception, Unit>

    /**
     * Unlike getOKStations, the list arrives through notifications and may arrive repeatedly, once
     * per update.
     */
    fun okStations(key: ObserverKey): Promise<Unit, Exception, List<StationProtocol>>

    fun retryStationsAfterError()

    fun update(allowedTypes: List<StationType>)

    fun updateOKStations()
}
