/*
 * Adds StationFacility.ev to a station through a copy, or returns the same instance when ev is
 * already present.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationFacility

internal fun Station.withEVFacility(): Station {
    val facilitiesToReturn = if (StationFacility.ev !in facilities) {
        // Going through a set drops repeated facilities; the rest keep their order, with ev
        // appended last.
        val newFacilities = facilities.toMutableSet().apply {
            add(StationFacility.ev)
        }.toList()
        this.copy(facilities = newFacilities)
    } else {
        this
    }
    return facilitiesToReturn
}
