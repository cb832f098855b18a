/*
 * Defines the signal source whose notifications ask for merged mega stations to be rebuilt.
 */
package dk.brarono.okstationskit.models.stations.mega_stations

import dk.brarono.componentkit2.Promise

interface MegaStationsRecalculationTrigger {

    /**
     * Each fire arrives as a notification rather than a completion, and MegaStationsComponent
     * subscribes once in its init block.
     */
    fun observeRecalculationTriggerFire() : Promise<Unit, Exception, Unit>

}
