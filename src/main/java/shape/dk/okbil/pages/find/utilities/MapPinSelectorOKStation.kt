/*
 * Maps an OK station to the drawable resource used as its map pin, and builds the marker options
 * that place a station on the map. The pin choice walks four levels in turn: the map zoom level,
 * the facility filter in use, the station's kind under the fuel filter, and finally the highway
 * flag and selection state. Under any listed filter, a selected pin resolves to the same large
 * selected drawable at every zoom level. Unselected pins grow from mini or small, through medium,
 * to large as the map zooms in. Both functions keep no state and do not depend on each other, so
 * they can be called in any order.
 */
package shape.dk.okbil.pages.find.utilities

import com.google.android.gms.maps.model.LatLng
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.entities.map.MapZoomLevel
import dk.brarono.okstationskit.entities.MegaStation
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.entities.StationType
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Returns a drawable resource id, an Int inferred from the expression body, and never null. A null
 * or unlisted zoom level falls to the final else and yields pin_icon_medium_tank, whatever the
 * other arguments are.
 */
fun appropriatePinImageForStation(
    station: StationProtocol,
    filter: StationFacility?,
    mapZoomLevel: MapZoomLevel?,
    isSelected: Boolean
) =
    when (mapZoomLevel) {
        // Most zoomed out: unselected pins use the mini variants, except under the fuel filter,
        // which uses the small tank variants.
        MapZoomLevel.furthestOut -> {
            // A null filter matches no branch and reaches the else below, as does any facility not
            // listed here.
            when (filter) {
                StationFacility.adBlue ->
                    when {
                        // Highway stations get the motorvej variant. Selection swaps the mini pin
                        // for the large selected one, so a selected pin has the same drawable at
                        // every zoom level.
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_adblue_motorvej_selected else R.drawable.pin_icon_mini_adblue_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_adblue_selected else R.drawable.pin_icon_mini_adblue
                    }
                StationFacility.shop ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_butik_motorvej_selected else R.drawable.pin_icon_mini_butik_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_butik_selected else R.drawable.pin_icon_mini_butik
                    }
                StationFacility.changingTable ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_pusleplads_motorvej_selected else R.drawable.pin_icon_mini_pusleplads_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_pusleplads_selected else R.drawable.pin_icon_mini_pusleplads
                    }
                StationFacility.wash ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_vask_motorvej_selected else R.drawable.pin_icon_mini_vask_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_vask_selected else R.drawable.pin_icon_mini_vask
                    }
                StationFacility.truck ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_truck_motorvej_selected else R.drawable.pin_icon_mini_truck_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_truck_selected else R.drawable.pin_icon_mini_truck
                    }
                // Under the fuel filter the pin depends on what kind of station this is, not only
                // on the highway flag.
                StationFacility.fuel -> {
                    // The MegaStation test comes before the type check, so a MegaStation gets the
                    // combined tank-and-truck pin whatever its type is.
                    when (station) {
                        is MegaStation -> {
                            when {
                                station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_tank_truck_highway_selected else {
                                    R.drawable.pin_icon_small_tank_truck_highway
                                }
                                else -> if (isSelected) R.drawable.pin_icon_large_tank_truck_selected else R.drawable.pin_icon_small_tank_truck
                            }
                        }
                        else -> {
                            // Other stations are split by type: truck stations reuse exactly the
                            // pins of the truck filter, and every other type gets the plain tank
                            // pins.
                            when (station.type) {
                                StationType.truck -> {
                                    when {
                                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_truck_motorvej_selected else R.drawable.pin_icon_mini_truck_motorvej
                                        else -> if (isSelected) R.drawable.pin_icon_large_truck_selected else R.drawable.pin_icon_mini_truck
                                    }
                                }
                                else -> {
                                    when {
                                        // For example, a non-truck highway station at this zoom
                                        // gives pin_icon_small_tank_highway when unselected and
                                        // pin_icon_large_tank_highway_selected when selected.
                                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_tank_highway_selected else R.drawable.pin_icon_small_tank_highway
                                        else -> if (isSelected) R.drawable.pin_icon_large_tank_selected else R.drawable.pin_icon_small_tank
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Without a listed filter the pin ignores station kind, highway flag and
                    // selection, and is always the medium tank pin at this zoom.
                    R.drawable.pin_icon_medium_tank
                }
            }
        }

        // Middle zoom mirrors the branch above with medium unselected pins; the selected pins are
        // the same as in the other zoom levels.
        MapZoomLevel.medium -> {
            when (filter) {
                StationFacility.adBlue ->
                    when {
                        // For example, an unselected non-highway station under the adBlue filter
                        // yields pin_icon_medium_adblue, and the same station selected yields
                        // pin_icon_large_adblue_selected.
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_adblue_motorvej_selected else R.drawable.pin_icon_medium_adblue_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_adblue_selected else R.drawable.pin_icon_medium_adblue
                    }
                StationFacility.shop ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_butik_motorvej_selected else R.drawable.pin_icon_medium_butik_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_butik_selected else R.drawable.pin_icon_medium_butik
                    }
                StationFacility.changingTable ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_pusleplads_motorvej_selected else R.drawable.pin_icon_medium_pusleplads_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_pusleplads_selected else R.drawable.pin_icon_medium_pusleplads
                    }
                StationFacility.wash ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_vask_motorvej_selected else R.drawable.pin_icon_medium_vask_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_vask_selected else R.drawable.pin_icon_medium_vask
                    }
                StationFacility.truck ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_truck_motorvej_selected else R.drawable.pin_icon_medium_truck_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_truck_selected else R.drawable.pin_icon_medium_truck
                    }
                // Same three-way split as the furthest-out fuel branch: MegaStation first, then
                // truck type, then plain tank.
                StationFacility.fuel -> {
                    when (station) {
                        is MegaStation -> {
                            when {
                                station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_tank_truck_highway_selected else R.drawable.pin_icon_medium_tank_truck_highway
                                else -> if (isSelected) R.drawable.pin_icon_large_tank_truck_selected else R.drawable.pin_icon_medium_tank_truck
                            }
                        }
                        else -> {
                            when (station.type) {
                                StationType.truck -> {
                                    when {
                                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_truck_motorvej_selected else R.drawable.pin_icon_medium_truck_motorvej
                                        else -> if (isSelected) R.drawable.pin_icon_large_truck_selected else R.drawable.pin_icon_medium_truck
                                    }
                                }

                                else -> {
                                    when {
                                        // The unselected highway tank pin at this zoom is
                                        // pin_motovej_icon_medium, so a search for the
                                        // pin_icon_medium_ prefix will not find it.
                                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_tank_highway_selected else R.drawable.pin_motovej_icon_medium
                                        else -> if (isSelected) R.drawable.pin_icon_large_tank_selected else R.drawable.pin_icon_medium_tank
                                    }
                                }
                            }
                        }
                    }
                }
                else -> R.drawable.pin_icon_medium_tank
            }
        }

        // Most zoomed in: every unselected pin is already a large variant, so selection changes
        // only the drawable to its _selected counterpart, not the size.
        MapZoomLevel.furthestIn -> {
            when (filter) {
                StationFacility.adBlue ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_adblue_motorvej_selected else R.drawable.pin_icon_large_adblue_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_adblue_selected else R.drawable.pin_icon_large_adblue
                    }
                StationFacility.shop ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_butik_motorvej_selected else R.drawable.pin_icon_large_butik_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_butik_selected else R.drawable.pin_icon_large_butik
                    }
                StationFacility.changingTable ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_pusleplads_motorvej_selected else R.drawable.pin_icon_large_pusleplads_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_pusleplads_selected else R.drawable.pin_icon_large_pusleplads
                    }
                // Truck comes before wash here, unlike at the other zoom levels. The order has no
                // effect because each branch matches a distinct enum constant.
                StationFacility.truck ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_truck_motorvej_selected else R.drawable.pin_icon_large_truck_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_truck_selected else R.drawable.pin_icon_large_truck
                    }
                StationFacility.wash ->
                    when {
                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_vask_motorvej_selected else R.drawable.pin_icon_large_vask_motorvej
                        else -> if (isSelected) R.drawable.pin_icon_large_vask_selected else R.drawable.pin_icon_large_vask
                    }
                StationFacility.fuel -> {
                    when (station) {
                        is MegaStation -> {
                            when {
                                station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_tank_truck_highway_selected else R.drawable.pin_icon_large_tank_truck_highway
                                else -> if (isSelected) R.drawable.pin_icon_large_tank_truck_selected else R.drawable.pin_icon_large_tank_truck
                            }
                        }
                        else -> {
                            when (station.type) {
                                StationType.truck -> {
                                    when {
                                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_truck_motorvej_selected else R.drawable.pin_icon_large_truck_motorvej
                                        else -> if (isSelected) R.drawable.pin_icon_large_truck_selected else R.drawable.pin_icon_large_truck
                                    }
                                }
                                else -> {
                                    when {
                                        station.isHighwayStation -> if (isSelected) R.drawable.pin_icon_large_tank_highway_selected else R.drawable.pin_icon_large_tank_highway
                                        else -> if (isSelected) R.drawable.pin_icon_large_tank_selected else R.drawable.pin_icon_large_tank
                                    }
                                }
                            }
                        }
                    }
                }
                else -> R.drawable.pin_icon_large_tank
            }
        }

        else -> R.drawable.pin_icon_medium_tank
    }

/**
 * Builds marker options that hold only position and anchor. No icon or title is set here, so the
 * map shows its default marker image unless an icon is added to these options.
 */
fun getMarkerForStationOptions(
    station: StationProtocol
): MarkerOptions {

    // Copies latitude and longitude from the station's location into the LatLng type that
    // MarkerOptions.position takes.
    val latLng = LatLng(station.location.latitude, station.location.longitude)

    return MarkerOptions().apply {
        position(latLng)
        // Anchoring at (0.5, 0.5) centres the marker image on the coordinate instead of the Google
        // Maps default anchor at bottom centre.
        anchor(.5f, .5f)
    }
}
