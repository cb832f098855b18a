/*
 * Lets a caller observe parking ledger items under an observer key, through a promise typed by
 * Unit and Exception.
 */
package dk.brarono.parkingkit.components.sessions

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface ParkingActivityLedgerSubscriberInterface {
    fun observe(observerKey: ObserverKey): Promise<Unit, Exception, List<ParkingActivityLedgerItem>?>
}
