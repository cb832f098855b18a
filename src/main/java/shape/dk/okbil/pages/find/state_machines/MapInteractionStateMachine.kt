package shape.dk.okbil.pages.find.state_machines

import dk.brarono.evchargingkit.entities.EVChargingLocation

// Replaces each location with the entry of the same id from the new list, if there is one
private fun List<EVChargingLocation>.update(locations: List<EVChargingLocation>): List<EVChargingLocation> {
    // The result keeps the old list's order and size. New ids not already present are dropped, and
    // on a duplicate id the first match wins.
    return map { oldLocation ->
        locations.firstOrNull { newLocation: EVChargingLocation ->
            newLocation.id == oldLocation.id
        } ?: oldLocation
    }
}
