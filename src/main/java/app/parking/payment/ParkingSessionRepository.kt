package app.parking.payment

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession
import parking.model.ParkingSessionWithPayment

/**
 * The parking sessions kept on the device, each with how it is paid.
 */
interface ParkingSessionRepository {
    fun loadSessions(): Promise<List<ParkingSessionWithPayment>, Exception, Unit>
    fun closeSession(parkingSession: LocalParkingSession): Promise<Unit, Exception, Unit>
}
