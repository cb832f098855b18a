/*
 * Declares station-sorting operations: start and stop location tracking, retry loading, and
 * register or remove an observer receiving ordered stations with an optional id map.
 */
package dk.brarono.okbilistkit.components.models.station

import android.util.Pair
import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.entities.StationProtocol
import app.util.date.ObserverKey
import java.io.IOException

interface StationSortComponentInterface {
    fun setupLocationObserving()
    fun retryStationsAfterError()
    fun stopLocationObserving()
    fun removeObserver(key: ObserverKey)
    fun sortedOKStations(key: ObserverKey): Promise<Void, IOException, Pair<List<StationProtocol>?, HashMap<Int, StationProtocol>?>>
}
