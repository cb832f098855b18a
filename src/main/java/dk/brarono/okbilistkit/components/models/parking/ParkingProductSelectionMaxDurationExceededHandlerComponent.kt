/*
 * Shows an error dialog when a parking request exceeds an area's maximum duration, appending that
 * area's limit in minutes to the request's own message. The work runs in a background async block
 * that waits for the dialog to finish. As a result, exceededMaxDuration returns to its caller
 * immediately.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.handleable.exception.HandleableException
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.entities.ParkingRequestError
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionMaxDurationExceededHandlerProtocol

class ParkingProductSelectionMaxDurationExceededHandlerComponent(
        private val errorHandler: ErrorHandler,
        private val parkingAreasComponent: ParkingAreasComponentProtocol
) : Component(), ParkingProductSelectionMaxDurationExceededHandlerProtocol {

    override fun exceededMaxDuration(parkingAreaId: String, error: ParkingRequestError) {
        async {
            // An error already marked handled is not shown again.
            if (error.isHandled) {
                return@async
            }
            // The whole area list is fetched and searched by id. A null list, an unknown id, a
            // match that is not a ParkingArea or a missing limit each end silently without a
            // dialog.
            val parkingAreas = parkingAreasComponent.parkingAreas().waitForResult().value as List<ParkingAreaProtocol>?
                    ?: return@async
            val parkingArea = parkingAreas.find { area -> area.id == parkingAreaId } as? ParkingArea ?: return@async
            val maxDuration = parkingArea.maxDurationMinutes ?: return@async

            // Extend the original error message with the area's duration limit
            var message = "Du kan max. parkere i ${maxDuration} minutter i dette parkeringsområde."

            // With no original message only the limit sentence is shown; otherwise the limit
            // sentence follows the original after a space.
            if (error.message != null) {
                message = error.message + " $message"
            }

            val dialogInfo = HandleableException().
                    apply { isHandled = error.isHandled }.
                    apply { errorMessage = message }.
                    apply { code = error.code }

            errorHandler.showError(dialogInfo).waitForResult()
        }
    }

}
