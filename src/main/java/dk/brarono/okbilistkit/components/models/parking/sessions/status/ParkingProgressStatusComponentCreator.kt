package dk.brarono.okbilistkit.components.models.parking.sessions.status

import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import servertime.DateProvider
import torsaria.flowcomponents.ParkingProgressStatusComponentCreatorProtocol
import torsaria.flowcomponents.ParkingProgressStatusComponentProtocol

/**
 * Makes one status component per parking session token, all reading the same sessions and the
 * same clock.
 */
class ParkingProgressStatusComponentCreator(
    private val parkingSessions: ParkingSessionsComponentProtocol,
    private val dateProvider: DateProvider?
) : ParkingProgressStatusComponentCreatorProtocol {

    override fun parkingProgressStatusComponent(parkingSessionToken: String): ParkingProgressStatusComponentProtocol =
        ParkingSessionStatusComponent(parkingSessionToken, parkingSessions, dateProvider)
}
