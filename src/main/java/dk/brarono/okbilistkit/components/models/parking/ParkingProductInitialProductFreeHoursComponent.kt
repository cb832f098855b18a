/*
 * Looks up a parking area by id and returns its initial free minutes through a promise. The lookup
 * waits for the areas component inside an async block. It then picks the outcome from what the
 * result holds: a value, an error, or neither.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.entities.areas.ParkingArea
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProductFreeHoursComponentProtocol

class ParkingProductInitialProductFreeHoursComponent(
        private val parkingAreasComponent: ParkingAreasComponentProtocol
) : Component(), ParkingProductInitialProductFreeHoursComponentProtocol {
    override fun freeMinutesFor(parkingAreaId: String): Promise<Int, Exception, Unit> {
        val response = Promise<Int, Exception, Unit>()
        async {
            val parkingArea = parkingAreasComponent.parkingAreaWithId(parkingAreaId).waitForResult()

            when {
                // A present value takes precedence over an error. It is only accepted when it is a
                // concrete ParkingArea; any other type fails the promise.
                parkingArea.value != null -> {
                    if (parkingArea.value is ParkingArea) {
                        response.returnValue((parkingArea.value as ParkingArea).initialFreeMinutes)
                    } else {
                        response.returnError(IllegalStateException("Expected parkingArea to be of type ParkingArea"))
                    }
                }
                parkingArea.error != null -> {
                    response.returnError(parkingArea.error)
                }
                else -> {
                    // Neither a value nor an error: the promise still fails with an
                    // IllegalStateException, so the caller always gets an outcome.
                    response.returnError(IllegalStateException(""))
                }
            }
        }

        return response
    }
}
