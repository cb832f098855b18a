/*
 * Declares one operation for choosing a route from a start to a destination for a
 * point-of-interest type. The choosing is handed to a caller-supplied provider at a given picker
 * stage.
 */
package app.directions

import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerError
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerStage

import app.actions2.GeoPoint
import app.jalvorio.PointOfInterestType
import app.jalvorio.JalvoRioRoute

interface JalvoRioPicker {
    /**
     * The promise resolves with the chosen route or rejects with a JalvoRioPickerError.
     */
    open fun pickDirections(
        startingPoint: GeoPoint,
        destination: GeoPoint,
        pointOfInterestType: PointOfInterestType,
        jalvoRioPickerProvider: JalvoRioPickerProvider,
        routeSetup: JalvoRioPickerStage
    ): Promise<JalvoRioRoute, JalvoRioPickerError, Unit>
}
