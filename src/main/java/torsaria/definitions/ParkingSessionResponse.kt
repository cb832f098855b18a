/*
 * Extension helpers that pick which local parking sessions count as current, judging by status raw
 * values and end times.
 */
package torsaria.definitions

import dk.brarono.parkingkit.entities.LocalParkingSession

import app.util.date.DateUtils2

/**
 * Decides from the end time alone. DateUtils2 defines how recent the expiry must be.
 */
fun LocalParkingSession.expiredRecently(): Boolean {
    val expirationDate = parkingSession.endTime()
    return DateUtils2.isExpiredRecently(expirationDate)
}

// All active sessions if there are any; otherwise the latest-started recently expired session, if any.
fun List<LocalParkingSession>.ongoingOrRecentlyExpired(): List<LocalParkingSession> {
    val hasActiveSessions = this.any {
        it.status == ParkingSessionStatus.active.rawValue
    }

    return if (hasActiveSessions) {
        filter { it.status == ParkingSessionStatus.active.rawValue }
    } else {
        // The descending sort is stable, so when start times are equal the entry that comes first
        // in the list wins.
        val lastExpiredSession = filter { it.expiredRecently() }
            .sortedByDescending { it.parkingSession.startTime() }
            .firstOrNull()

        lastExpiredSession?.let { listOf(it) } ?: emptyList()
    }
}
