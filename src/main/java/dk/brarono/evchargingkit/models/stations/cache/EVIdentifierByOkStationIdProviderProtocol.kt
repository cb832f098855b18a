package dk.brarono.evchargingkit.models.stations.cache

import dk.brarono.evchargingkit.entities.EVIdentifier

/**
 * The charging identifier at an okStation id, or null when the station has none.
 */
interface EVIdentifierByOkStationIdProviderProtocol {
    fun evIdentifier(okStationId: Int): EVIdentifier?
}
