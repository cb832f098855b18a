/*
 * Contract to reload parking areas asynchronously after one proves invalid.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface ParkingAreasInvalidationComponentProtocol {
    fun reloadParkingAreasDueToInvalidArea(): Promise<Void, Exception, Unit>
}
