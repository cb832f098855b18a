/*
 * Time left on a local parking session, split into hours and minutes.
 */
package torsaria.flowcomponents

import dk.brarono.parkingkit.entities.LocalParkingSession

data class ParkingProgressStatusUpdate(
        val hoursLeft: Long,
        val minutesLeft: Long,
        val session: LocalParkingSession
)
