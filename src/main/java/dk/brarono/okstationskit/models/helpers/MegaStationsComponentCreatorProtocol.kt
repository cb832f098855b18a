package dk.brarono.okstationskit.models.helpers

import dk.brarono.okstationskit.entities.StationType
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsComponent

/**
 * Builds a new MegaStationsComponent for the given allowed station types.
 */
interface MegaStationsComponentCreatorProtocol {
    fun create(allowedStationTypes: List<StationType>): MegaStationsComponent
}
