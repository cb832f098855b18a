package dk.brarono.parkingkit.entities

/*
 * This data class represents a cached parking session.
 * The cached data consists of a parking session as it is delivered from the server, and some extra data, such as the session status.
 */

data class LocalParkingSession(val parkingSession: ParkingSessionResponse, val status: Int = ParkingSessionStatus.active.rawValue)
