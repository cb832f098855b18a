/*
 * Extensions over station lists: filtering by facility or by nearness to a point, and merging
 * stations with their partner trucks into MegaStation entries. The merge collects each station
 * whose partnerStationId matches the id of a truck. It pairs the two as a MegaStation, then
 * rebuilds the list: each station with a MegaStation of the same id is replaced by it, and trucks
 * used as a secondary are dropped.
 */
@file:JvmName("Collection_ExtensionsKt")

package dk.brarono.okstationskit.extensions

import app.actions2.GeoPoint
import dk.brarono.okstationskit.entities.MegaStation
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.entities.StationType
import logging.Logger2

fun List<StationProtocol>.filter(facility: StationFacility): List<StationProtocol> =
    filter { it.facilities.contains(facility) }

fun List<StationProtocol>.inProximity(userLocation: GeoPoint): List<StationProtocol> =
    filter { it.location.isInProximity(userLocation) }

fun List<Station>.mergedToMegaStations(): List<StationProtocol> {
    // With no partner ids there is nothing to merge, so the input is returned unchanged.
    if (any { it.partnerStationId != null }.not()) {
        Logger2.log("Aborting merging to mega stations since there are no stations with a partnerStationId")
        return this
    }

    // Only trucks can become a secondary; a partnerStationId pointing at a non-truck or a missing
    // id yields no MegaStation.
    val allTrucks = filter { it.type == StationType.truck }
    val numberOfStations = size
    val numberOfTrucks = allTrucks.size
    // Example: A(partner 7), truck 7, B gives mega [MegaStation(A, 7)] and data [that MegaStation,
    // B].
    val mega = filter { it.partnerStationId != null }
        .mapNotNull {
            it.partnerStationId
                ?.let { station -> allTrucks.find { it.id == station } }
                ?.let { truck -> MegaStation(primary = it, secondary = truck) }
        }
        .let { ArrayList<MegaStation>(it) }
    // Stations merged into a mega station are replaced by it; partner trucks are dropped
    val data = mapNotNull { station ->
        mega.find {
            it.id == station.id
        } ?: if (mega.any { it.secondary.id == station.id }) null else station
    }
    // The truck count left after merging is only used in the log line.
    val result = data.filter { it.type == StationType.truck }

    Logger2.log("Before (trucks: $numberOfTrucks, stations: $numberOfStations) After (trucks: ${result.size}, stations: ${data.size}, mega: ${mega.size})")
    return data
}
