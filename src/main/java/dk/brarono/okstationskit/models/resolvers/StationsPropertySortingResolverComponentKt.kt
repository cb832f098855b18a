/*
 * Copies a station with derived facilities and ordered collections. Trucks gain the truck facility
 * and keep only dieselPumps; other stations gain fuel when hasPumps is true. Facilities sort by
 * order, and pumps and wash halls by number.
 */
package dk.brarono.okstationskit.models.resolvers

import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationType

fun Station.withSortedProperties(): Station {
    // Because this is a set, adding truck or fuel again does nothing, so repeated calls add no
    // duplicates.
    val facilities = facilities.toMutableSet()
    val pumps: List<Station.Pump>

    if (type == StationType.truck) {
        facilities.add(StationFacility.truck)
        pumps = dieselPumps.sortedBy { it.number }
    } else {
        if (hasPumps) {
            facilities.add(StationFacility.fuel)
        }
        pumps = this.pumps.sortedBy { it.number }
    }

    return this.copy(
        facilities = facilities.sortedBy { it.order },
        _pumps = pumps,
        washHalls = washHalls.sortedBy { it.number }
    )
}
