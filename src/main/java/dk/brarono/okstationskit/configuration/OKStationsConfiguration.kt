/*
 * Builds the stations component in two steps. The five inputs go to MegaStationsComponentCreator,
 * and its result goes into OKStationsComponent together with the same evAtStationProvider. The
 * caller gets back only the OKStationsComponentProtocol type.
 */
package dk.brarono.okstationskit.configuration

import dk.brarono.okstationskit.models.BralaLinAtStationProviderProtocol
import dk.brarono.okstationskit.models.OKStationsComponent
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import dk.brarono.okstationskit.models.api.OKStationsRequestProtocol
import dk.brarono.okstationskit.models.helpers.MegaStationsComponentCreator
import dk.brarono.okstationskit.models.helpers.OKStationsCacheKeyProtocol
import dk.brarono.okstationskit.models.helpers.OKTruckStationMergeThresholdProviderProtocol
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsRecalculationTrigger

object OKStationsConfiguration {

    fun createOKStationsComponent(requestComponent: OKStationsRequestProtocol, truckStationMergeThresholdProvider: OKTruckStationMergeThresholdProviderProtocol, megaStationsRecalculationTrigger: MegaStationsRecalculationTrigger, cacheKey: OKStationsCacheKeyProtocol, evAtStationProvider: BralaLinAtStationProviderProtocol): OKStationsComponentProtocol {

        // The evAtStationProvider reference passed here is also passed to OKStationsComponent on
        // the next line, so the inner and outer components share one instance.
        val megaStationsComponent = MegaStationsComponentCreator(requestComponent, truckStationMergeThresholdProvider, megaStationsRecalculationTrigger, cacheKey, evAtStationProvider)
        return OKStationsComponent(megaStationsComponent, evAtStationProvider)
    }
}
