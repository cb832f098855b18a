/*
 * Turns the current arrival status into a set of facility icons for the nearby-services button,
 * alongside a title string resource. The icon set is rebuilt on every read of
 * detailImagesWithBackground, so it always reflects productArrivalStatus as it is at that moment.
 */
package shape.dk.okbil.pages.find.nearby_services

import androidx.annotation.StringRes
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationFacility

data class NearbyServices(
    val productArrivalStatus: ProductArrivalStatus,
    @StringRes val title: Int = R.string.NEARBY_SERVICES_TITLE
) {
    /**
     * Icons go into a set, so a facility shared by several stations appears once, provided icons
     * for the same facility compare equal; for example, two stations that both offer fuel and wash
     * yield two icons, not four.
     */
    val detailImagesWithBackground: Set<MapFilter.FacilityIconWithBackground>
        get() {
            val items = mutableSetOf<MapFilter.FacilityIconWithBackground>()
            // atNothing adds no icon, so for that status the result is empty.
            when (productArrivalStatus) {
                is ProductArrivalStatus.atEVChargingLocation -> {
                    items.add(MapFilter.evCharging().getFacilityIconWithBackground())
                }
                is ProductArrivalStatus.atMultipleEVChargingLocations -> {
                    items.add(MapFilter.evCharging().getFacilityIconWithBackground())
                }
                is ProductArrivalStatus.atNothing -> {
                }
                is ProductArrivalStatus.atStation -> {
                    // Only truck, fuel, wash and ev facilities get an icon; every other facility
                    // of the station is dropped.
                    productArrivalStatus.station.facilities
                        .filter { listOf(StationFacility.truck, StationFacility.fuel, StationFacility.wash, StationFacility.ev).contains(it) }
                        .forEach { items.add(MapFilter.fromStationFacility(it).getFacilityIconWithBackground()) }
                }
                is ProductArrivalStatus.atMultipleStations -> {
                    productArrivalStatus.stations.forEach {
                        it.facilities
                            .filter { listOf(StationFacility.truck, StationFacility.fuel, StationFacility.wash, StationFacility.ev).contains(it) }
                            .forEach { items.add(MapFilter.fromStationFacility(it).getFacilityIconWithBackground()) }
                    }
                }
                is ProductArrivalStatus.atMegaStation -> {
                    productArrivalStatus.station.facilities
                        .filter { listOf(StationFacility.truck, StationFacility.fuel, StationFacility.wash, StationFacility.ev).contains(it) }
                        .forEach { items.add(MapFilter.fromStationFacility(it).getFacilityIconWithBackground()) }
                }
                is ProductArrivalStatus.atMultipleLocations -> {
                    productArrivalStatus.stations.forEach {
                        it.facilities
                            .filter { listOf(StationFacility.truck, StationFacility.fuel, StationFacility.wash, StationFacility.ev).contains(it) }
                            .forEach { items.add(MapFilter.fromStationFacility(it).getFacilityIconWithBackground()) }
                    }
                    // Besides the stations' own facilities, this status always adds the EV
                    // charging icon, even when no listed station has ev.
                    items.add(MapFilter.evCharging().getFacilityIconWithBackground())
                }
            }

            // Set iteration order is insertion order here, so icons come out in the order the
            // stations and their facilities were visited.
            return items
        }
}
