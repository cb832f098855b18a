/*
 * Callback a charging-location selection sheet uses to report the user's pick.
 */
package shape.dk.okbil.pages.multiplestations

import dk.brarono.evchargingkit.entities.EVChargingLocation

interface OnChargingLocationSelectedListener {
    fun onChargingLocationSelected(evChargingLocation: EVChargingLocation)
}
