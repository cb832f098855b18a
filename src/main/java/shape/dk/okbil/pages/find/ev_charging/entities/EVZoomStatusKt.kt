/*
 * Converts map LatLngBounds into the charging kit's bounding box by passing them to its
 * constructor.
 */
package shape.dk.okbil.pages.find.ev_charging.entities

import com.google.android.gms.maps.model.LatLngBounds
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBox

fun LatLngBounds.toEVChargingMapBoundingBox(): EVChargingMapBoundingBox {
    return EVChargingMapBoundingBox(this)
}
