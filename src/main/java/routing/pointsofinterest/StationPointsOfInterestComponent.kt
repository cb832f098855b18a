package routing.pointsofinterest

import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestType
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest.JalvoRioPointsOfInterestError
import ui.async.actions.ComponentTaskPerformer

class StationPointsOfInterestComponent(val stationComponent: OKStationsComponentProtocol) : Component(),
    PointsOfInterestSource {

    override fun findPointsOfInterest(pointOfInterestType: PointOfInterestType): Promise<List<PointOfInterest>, JalvoRioPointsOfInterestError, Unit> {
        // The promise is returned unsettled. ComponentTaskPerformer settles it later on this
        // component's async task, so callers must wait on it rather than read it at once.
        Promise<List<PointOfInterest>, JalvoRioPointsOfInterestError, Unit>().also {
            async(ComponentTaskPerformer(this, it, pointOfInterestType))
            return it
        }
    }

}
