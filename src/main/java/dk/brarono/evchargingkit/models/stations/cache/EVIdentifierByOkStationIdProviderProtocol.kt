package dk.brarono.evchargingkit.models.stations.cache

import dk.brarono.evchargingkit.entities.EVIdentifier

/**
 * Always returns a non-null identifier for an okStation id.
 */
interface EVIdentifierByOkStationIdProviderProtocol {
    fun evIdentifier(okStationId: Int): EVIdentifier
}
