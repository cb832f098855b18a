package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.okstationskit.entities.StationProtocol

/**
 * One line for the location diagnostics page: where the user is by this status, e.g.
 * "atStation(12 OK Vejle)", "atMultipleLocations(stations: [..], ev: [..])" or "atNothing".
 */
fun ProductArrivalStatus.debugDescription(): String = when (this) {
    is ProductArrivalStatus.atStation -> "atStation(${station.debugName()})"
    is ProductArrivalStatus.atMegaStation -> "atMegaStation(${station.debugName()})"
    is ProductArrivalStatus.atEVChargingLocation -> "atEVChargingLocation(${evChargingLocation.debugName()})"
    is ProductArrivalStatus.atMultipleStations -> "atMultipleStations(${stations.joinToString(prefix = "[", postfix = "]") { it.debugName() }})"
    is ProductArrivalStatus.atMultipleEVChargingLocations ->
        "atMultipleEVChargingLocations(${evChargingLocation.joinToString(prefix = "[", postfix = "]") { it.debugName() }})"
    is ProductArrivalStatus.atMultipleLocations ->
        "atMultipleLocations(stations: ${stations.joinToString(prefix = "[", postfix = "]") { it.debugName() }}, " +
            "ev: ${evChargingLocations.joinToString(prefix = "[", postfix = "]") { it.debugName() }})"
    is ProductArrivalStatus.atNothing -> "atNothing"
}

/**
 * The places that currently allow actions (payment), which can differ from where the user is:
 * e.g. "stations: [12 OK Vejle], ev: []". Two empty lists give "none".
 */
fun ProductArrivalStatus.debugAllowsActionsDescription(): String {
    if (stationsAllowsActions.isEmpty() && evAllowsActions.isEmpty()) {
        return "none"
    }
    return "stations: ${stationsAllowsActions.joinToString(prefix = "[", postfix = "]") { it.debugName() }}, " +
        "ev: ${evAllowsActions.joinToString(prefix = "[", postfix = "]") { it.debugName() }}"
}

private fun StationProtocol.debugName(): String = "$id $name"

private fun EVChargingLocation.debugName(): String = id.value
