package dk.brarono.evchargingkit.models.ev_at_okstations

import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVIdentifier

import app.util.date.ObservableStream
import app.util.date.ObserverKey

/**
 * Manages mapping of OK Stations to EV Identifiers
 */
interface BralaLinAtOkStationComponentProtocol {

    /**
     * Notifies the component that it should be updated with new knowledge about the OK stations and which EV
     * identifiers they are mapped to.
     * If any or all of the provided EV Identifier mappings have changed to new values, then the cache will be
     * marked as dirty. Otherwise if all new mappings is the same as old mappings, then nothing happens.
     *
     * Will notify subscribers through the [stream] API
     */
    fun ingest(chargingLocations: List<EVChargingLocation>)

    /**
     * Clears all the knowledge
     */
    fun clear()

    /**
     * Returns a mapped EV Identifier for the given OK Station ID or null if the station id is unknown by the
     * component.
     * @param [forStationId] the id to be mapped
     */
    fun evIdentifier(forStationId: Int): EVIdentifier?

    /**
     * Gets notified whenever the OK stations or the mapped EV identifier for the OK stations are changed
     */
    val stream: ObservableStream<ObserverKey, Exception, Unit>

}
