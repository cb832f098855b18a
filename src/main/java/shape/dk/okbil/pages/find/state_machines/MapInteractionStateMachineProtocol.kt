/*
 * Extension helpers that run a lambda only when a state carries a value: an available user
 * location, a selected station, or a selected EV charging location. Every other case does nothing,
 * which spares callers their own when blocks.
 */
package shape.dk.okbil.pages.find.state_machines

import app.actions2.GeoPoint
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.okstationskit.entities.StationProtocol

fun UserLocationAvailability.withLocation(runIfLocationAvailable: (GeoPoint) -> Unit) {
    when (this) {
        is UserLocationAvailability.available -> {
            runIfLocationAvailable(userLocation)
        }
        else -> {}
    }
}

fun StationSelectionState.withStation(runIfStationSelected: (StationProtocol) -> Unit) {
    when(this) {
        is StationSelectionState.selected -> {
            runIfStationSelected(station)
        }
        else -> {}
    }
}

fun EVChargingLocationSelectionState.withEVChargingLocation(runIfEVChargingLocationSelected: (EVChargingLocation) -> Unit) {
    when(this) {
        is EVChargingLocationSelectionState.selected -> {
            runIfEVChargingLocationSelected(evChargingLocation)
        }
        else -> {}
    }
}
