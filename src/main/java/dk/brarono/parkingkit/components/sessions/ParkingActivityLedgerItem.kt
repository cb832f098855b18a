/*
 * Tags a local parking session with the ledger event it stands for: started, extended or
 * completed, as a closed set of cases.
 */
package dk.brarono.parkingkit.components.sessions

import dk.brarono.parkingkit.entities.LocalParkingSession

sealed class ParkingActivityLedgerItem {
    data class started(val session: LocalParkingSession): ParkingActivityLedgerItem()
    data class extended(val session: LocalParkingSession): ParkingActivityLedgerItem()
    data class completed(val session: LocalParkingSession): ParkingActivityLedgerItem()
}
