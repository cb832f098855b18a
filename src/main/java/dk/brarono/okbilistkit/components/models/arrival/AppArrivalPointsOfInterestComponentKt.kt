/*
 * Converts station and charging location lists into arrival points of interest, one per entry and
 * in the same order, all sharing the given threshold. An empty list gives an empty result.
 */
@file:JvmName("AppArrivalPointsOfInterestComponentKt")

package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.okarrivalkit.publics.ArrivalThreshold
import dk.brarono.okarrivalkit.publics.PointOfInterest
import dk.brarono.okarrivalkit.publics.PointOfInterestKey
import dk.brarono.okstationskit.entities.StationProtocol
import app.actions2.LatLngPoint

// from stations
fun List<StationProtocol>.toPointsOfInterestStation(arrivalThreshold: ArrivalThreshold): List<PointOfInterest> {
    return this.map {
        // The station id becomes its string form, and the station's location is used as it is.
        PointOfInterest(it.id.toString(), PointOfInterestKey.okStation, it.location, arrivalThreshold)
    }
}

// from ev charging
fun List<EVChargingLocation>.toPointsOfInterestEVCharging(arrivalThreshold: ArrivalThreshold): List<PointOfInterest> {
    return this.map {
        // The charging id comes from id.value, and the position is built from its latitude and
        // longitude.
        PointOfInterest(it.id.value, PointOfInterestKey.bralaLin, LatLngPoint(it.latitude, it.longitude), arrivalThreshold)
    }
}
