/*
 * Chooses a pin drawable from a point-of-interest type, a zoom level, a label flag and a highway
 * flag. The zoom level picks one of two size families. The type then picks the pin art, and the
 * two booleans pick one of four variants. Any type or zoom level outside the listed cases, null
 * included, gets the same pin_icon_medium_tank fallback.
 */
package app.mappins

import androidx.annotation.DrawableRes
import app.jalvorio.PointOfInterestTypeBase
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.entities.map.MapZoomLevel

object PinIconResolver {

    /**
     * A null zoom level reaches the outer else, while a null type reaches the inner else of the
     * zoom branch that matched. Example: (WashType, furthestOut, true, false) gives
     * pin_icon_medium_vask, and the same call with forceHideLabel false gives pin_icon_mini_vask.
     */
    @DrawableRes
    fun resolveIcon(
        pointOfInterestType: PointOfInterestTypeBase?,
        mapZoomLevel: MapZoomLevel?,
        forceHideLabel: Boolean,
        highway: Boolean
    ): Int =
        when (mapZoomLevel) {
            // At this zoom, forceHideLabel true picks a medium-named drawable and false a small-
            // or mini-named one.
            MapZoomLevel.furthestOut -> when (pointOfInterestType) {
                PointOfInterestTypeBase.FuelType -> {
                    if (highway) {
                        // pin_motovej_icon_medium is the same drawable the closer zoom levels use
                        // for an unflagged highway fuel pin, so those two cases draw identically.
                        if (forceHideLabel) R.drawable.pin_motovej_icon_medium else R.drawable.pin_icon_small_tank_highway
                    } else {
                        // pin_icon_medium_tank is also the closer-zoom unflagged non-highway fuel
                        // pin and the fallback for unknown input.
                        if (forceHideLabel) R.drawable.pin_icon_medium_tank else R.drawable.pin_icon_small_tank
                    }
                }

                // The wash, changing-table, shop and AdBlue branches all follow one pattern:
                // highway selects the motorvej-named variant, and forceHideLabel selects the size
                // within it.
                PointOfInterestTypeBase.WashType -> {
                    if (highway) {
                        if (forceHideLabel) R.drawable.pin_icon_medium_vask_motorvej else R.drawable.pin_icon_mini_vask_motorvej
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_medium_vask else R.drawable.pin_icon_mini_vask
                    }
                }

                PointOfInterestTypeBase.ChangingTableType -> {
                    if (highway) {
                        if (forceHideLabel) R.drawable.pin_icon_medium_pusleplads_motorvej else R.drawable.pin_icon_mini_pusleplads_motorvej
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_medium_pusleplads else R.drawable.pin_icon_mini_pusleplads
                    }
                }

                PointOfInterestTypeBase.ShopType -> {
                    if (highway) {
                        if (forceHideLabel) R.drawable.pin_icon_medium_butik_motorvej else R.drawable.pin_icon_mini_butik_motorvej
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_medium_butik else R.drawable.pin_icon_mini_butik
                    }
                }

                PointOfInterestTypeBase.AdBlueType -> {
                    if (highway) {
                        if (forceHideLabel) R.drawable.pin_icon_medium_adblue_motorvej else R.drawable.pin_icon_mini_adblue_motorvej
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_medium_adblue else R.drawable.pin_icon_mini_adblue
                    }
                }

                else -> R.drawable.pin_icon_medium_tank
            }
            // medium and furthestIn share one branch, so switching between these two zoom levels
            // never changes a pin. Here forceHideLabel true picks a large ..._selected drawable,
            // and false picks the medium one.
            MapZoomLevel.medium, MapZoomLevel.furthestIn -> when (pointOfInterestType) {
                PointOfInterestTypeBase.FuelType -> {
                    if (highway) {
                        // Example: a flagged highway fuel pin gives
                        // pin_icon_large_tank_highway_selected, and an unflagged one gives
                        // pin_motovej_icon_medium.
                        if (forceHideLabel) R.drawable.pin_icon_large_tank_highway_selected else R.drawable.pin_motovej_icon_medium
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_large_tank_selected else R.drawable.pin_icon_medium_tank
                    }
                }

                PointOfInterestTypeBase.WashType -> {
                    if (highway) {
                        if (forceHideLabel) R.drawable.pin_icon_large_vask_motorvej_selected else R.drawable.pin_icon_medium_vask_motorvej
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_large_vask_selected else R.drawable.pin_icon_medium_vask
                    }
                }

                PointOfInterestTypeBase.ChangingTableType -> {
                    if (highway) {
                        if (forceHideLabel) R.drawable.pin_icon_large_pusleplads_motorvej_selected else R.drawable.pin_icon_medium_pusleplads_motorvej
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_large_pusleplads_selected else R.drawable.pin_icon_medium_pusleplads
                    }
                }

                PointOfInterestTypeBase.ShopType -> {
                    if (highway) {
                        if (forceHideLabel) R.drawable.pin_icon_large_butik_motorvej_selected else R.drawable.pin_icon_medium_butik_motorvej
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_large_butik_selected else R.drawable.pin_icon_medium_butik
                    }
                }

                // Any type outside these five, including null, falls through to
                // pin_icon_medium_tank whatever the highway and forceHideLabel values are.
                PointOfInterestTypeBase.AdBlueType -> {
                    if (highway) {
                        if (forceHideLabel) R.drawable.pin_icon_large_adblue_motorvej_selected else R.drawable.pin_icon_medium_adblue_motorvej
                    } else {
                        if (forceHideLabel) R.drawable.pin_icon_large_adblue_selected else R.drawable.pin_icon_medium_adblue
                    }
                }
                else -> R.drawable.pin_icon_medium_tank
            }
            else -> R.drawable.pin_icon_medium_tank
        }
}
