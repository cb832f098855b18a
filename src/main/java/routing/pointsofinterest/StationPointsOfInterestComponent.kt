package routing.pointsofinterest

import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestType
import app.jalvorio.PointOfInterestStation
import app.jalvorio.PointOfInterestTypeBase
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest.JalvoRioPointsOfInterestError

class StationPointsOfInterestComponent(val stationComponent: OKStationsComponentProtocol) : Component(),
    PointsOfInterestSource {

    override fun findPointsOfInterest(pointOfInterestType: PointOfInterestType): Promise<List<PointOfInterest>, JalvoRioPointsOfInterestError, Unit> {
        // The promise is returned unsettled. loadPointsOfInterest settles it later on this
        // component's async task, so callers must wait on it rather than read it at once.
        Promise<List<PointOfInterest>, JalvoRioPointsOfInterestError, Unit>().also {
            async { loadPointsOfInterest(pointOfInterestType, it) }
            return it
        }
    }

    /**
     * The task findPointsOfInterest starts: the OK stations that have
     * the type's facility, as points of interest of that type.
     */
    fun loadPointsOfInterest(
        pointOfInterestType: PointOfInterestType,
        promise: Promise<List<PointOfInterest>, JalvoRioPointsOfInterestError, Unit>
    ) {
        val facility = when (pointOfInterestType) {
            is PointOfInterestTypeBase.FuelType -> StationFacility.fuel
            is PointOfInterestTypeBase.WashType -> StationFacility.wash
            is PointOfInterestTypeBase.ShopType -> StationFacility.shop
            is PointOfInterestTypeBase.ChangingTableType -> StationFacility.changingTable
            is PointOfInterestTypeBase.AdBlueType -> StationFacility.adBlue
            else -> null
        }
        val stations = stationComponent.getOKStations().waitForResult()?.value
        if (stations == null || facility == null) {
            promise.returnError(JalvoRioPointsOfInterestError.unknown)
            return
        }
        promise.returnValue(stations.filter { it.facilities.contains(facility) }.map {
            PointOfInterestStation(it.id.toString(), it.name, pointOfInterestType, it.location, it.facilities, false)
        })
    }

}
