package dk.brarono.evchargingkit.models.ev_at_okstations

import dk.brarono.componentkit2.Component
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVIdentifier

import app.util.date.ObservableStream
import app.util.date.ObserverKey

import java.util.HashMap

/**
 * Implementation of [BralaLinAtOkStationComponentProtocol]
 */
class BralaLinAtOkStationComponent() : Component(), BralaLinAtOkStationComponentProtocol {

    override val stream: ObservableStream<ObserverKey, Exception, Unit> = ObservableStream(::async)

    private var okStationToEVMap: HashMap<Int, EVIdentifier> = HashMap<Int, EVIdentifier>()

    /**
     * Ingest all the locations and map them to their OK station. If a certain OK station is mapped to the same
     * EV Identifier as a new location, then it will not mark the cache as dirty.
     * This will also notify subscribers using [stream].
     */
    override fun ingest(chargingLocations: List<EVChargingLocation>) {
        // Notify at most once per ingest, and only if a mapping was added or changed; an empty
        // list or unchanged mappings send nothing.
        var shouldNotify = false

        // Locations without an OK station id are skipped.
        chargingLocations.forEach { location ->
            val okStationId = location.okStationId ?: return@forEach

            // Return if we are already mapped to the same value
            if (okStationToEVMap[okStationId] == location.id) return@forEach
            // If several locations share a station id, the last one in the list wins.
            okStationToEVMap[okStationId] = location.id
            shouldNotify = true
        }

        if (shouldNotify) stream.notify(Unit)
    }

    override fun clear() {
        // Clearing sends no notification on the stream.
        okStationToEVMap.clear()
    }

    override fun evIdentifier(forStationId: Int): EVIdentifier? {
        return okStationToEVMap[forStationId]
    }

}
