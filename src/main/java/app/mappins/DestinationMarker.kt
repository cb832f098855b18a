/*
 * A map marker fixed at the given destination point, always drawn with one fixed drawable.
 */
package app.mappins

import app.actions2.GeoPoint
import dk.ok.android.findtank.business.R

class DestinationMarker(
    private val destination: GeoPoint
) : MapMarker {
    override val location: GeoPoint
        get() = destination
    override val iconRes: Int
        get() = R.drawable.rutevejledning_pin
}
