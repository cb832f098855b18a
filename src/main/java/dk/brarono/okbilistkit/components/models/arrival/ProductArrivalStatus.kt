/*
 * Models the outcome of an arrival check as a closed set of cases: one station, one mega station,
 * one EV charging location, several of either or both, or nothing. Every case also carries two
 * lists of stations and charging locations where actions are allowed. These lists are passed
 * through the base constructor, so they exist whatever the case names. atOkStation lets callers
 * ask whether any station is involved without matching the cases themselves.
 */
package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.okstationskit.entities.MegaStation
import dk.brarono.okstationskit.entities.StationProtocol

/**
 * Neither the base class nor any case overrides equals, so == between two statuses compares
 * instance identity. The allow lists may be empty, as in atNothing(listOf(), listOf()).
 */
sealed class ProductArrivalStatus(
    val stationsAllowsActions: List<StationProtocol>,
    val evAllowsActions: List<EVChargingLocation>) {
    class atStation(
        val station: StationProtocol,
        stationsAllowsActions: List<StationProtocol>,
        evAllowsActions: List<EVChargingLocation>
    ) : ProductArrivalStatus(stationsAllowsActions, evAllowsActions)

    class atEVChargingLocation(
        val evChargingLocation: EVChargingLocation,
        stationsAllowsActions: List<StationProtocol>,
        evAllowsActions: List<EVChargingLocation>
    ) : ProductArrivalStatus(stationsAllowsActions, evAllowsActions)

    class atMegaStation(
        val station: MegaStation,
        stationsAllowsActions: List<StationProtocol>,
        evAllowsActions: List<EVChargingLocation>
    ) : ProductArrivalStatus(stationsAllowsActions, evAllowsActions)

    class atMultipleStations(
        val stations: List<StationProtocol>,
        stationsAllowsActions: List<StationProtocol>,
        evAllowsActions: List<EVChargingLocation>
    ) : ProductArrivalStatus(stationsAllowsActions, evAllowsActions)

    /**
     * Chosen when stations and charging locations are found together, so both lists are non-empty.
     */
    class atMultipleLocations(
        val stations: List<StationProtocol>, val evChargingLocations: List<EVChargingLocation>,
        stationsAllowsActions: List<StationProtocol>,
        evAllowsActions: List<EVChargingLocation>
    ) :
        ProductArrivalStatus(stationsAllowsActions, evAllowsActions)

    class atMultipleEVChargingLocations(
        val evChargingLocation: List<EVChargingLocation>,
        stationsAllowsActions: List<StationProtocol>,
        evAllowsActions: List<EVChargingLocation>
    ) :
        ProductArrivalStatus(stationsAllowsActions, evAllowsActions)

    /**
     * Also used when nothing was reached or the arrival was not reached at all. The allow lists
     * can still be non-empty here.
     */
    class atNothing(
        stationsAllowsActions: List<StationProtocol>,
        evAllowsActions: List<EVChargingLocation>
    ) :
        ProductArrivalStatus(stationsAllowsActions, evAllowsActions)

    /**
     * True for every case that carries a station, including atMultipleLocations, which also holds
     * charging locations. atEVChargingLocation, atMultipleEVChargingLocations and atNothing give
     * false.
     */
    fun atOkStation(): Boolean {
        return when (this) {
            is atStation, is atMegaStation, is atMultipleLocations, is atMultipleStations -> true
            else -> false
        }
    }
}
