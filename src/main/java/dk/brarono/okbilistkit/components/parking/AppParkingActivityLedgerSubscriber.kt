/*
 * Converts the shared activity ledger stream into parking ledger items for the parking kit. Each
 * ledger notification is filtered to parking transaction items. Their started, extended and
 * completedSuccessfully statuses become the matching ParkingActivityLedgerItem, which holds the
 * transaction's parking session. The promise returned by observe only ever receives notifications,
 * one list per ledger update.
 */
package dk.brarono.okbilistkit.components.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.sessions.ParkingActivityLedgerItem
import dk.brarono.parkingkit.components.sessions.ParkingActivityLedgerSubscriberInterface
import app.util.date.ObserverKey
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.ParkingTransactionActivityLedgerItem
import torsaria.parking.ParkingTransaction

class AppParkingActivityLedgerSubscriber(val activityLedgerComponent: ActivityLedgerComponentInterface) : Component(), ParkingActivityLedgerSubscriberInterface {

    override fun observe(observerKey: ObserverKey): Promise<Unit, Exception, List<ParkingActivityLedgerItem>?> {
        val response = Promise<Unit, Exception, List<ParkingActivityLedgerItem>?>()
        activityLedgerComponent.items(observerKey).onNotification(executor) { ledgerItems ->
            val parkingLedgerItems = mutableListOf<ParkingActivityLedgerItem>()
            val parkingTransactionItems = ledgerItems.filterIsInstance<ParkingTransactionActivityLedgerItem>()
            // Notifying an empty list keeps subscribers updated when the last parking item
            // disappears; for example, a ledger holding only non-parking items yields an empty
            // list, not silence.
            if (parkingTransactionItems.isEmpty()) {
                response.notify(emptyList())
                return@onNotification
            }
            for (item in parkingTransactionItems) {
                // Output keeps ledger order, and any other status is skipped, so three parking
                // items of which one is started give a one-item list.
                when (item.activityLedgerItemStatus) {
                    is ActivityLedgerItemStatus.started -> {
                        // Each branch casts the status to its subtype to reach its transaction,
                        // then casts that to ParkingTransaction to get the session.
                        val transaction = (item.activityLedgerItemStatus as ActivityLedgerItemStatus.started)
                            .transaction as ParkingTransaction?
                        val parkingSession = transaction!!.parkingSession
                        parkingLedgerItems.add(ParkingActivityLedgerItem.started(parkingSession))
                    }
                    is ActivityLedgerItemStatus.extended -> {
                        val parkingSession = ((item.activityLedgerItemStatus as ActivityLedgerItemStatus.extended)
                            .transaction as ParkingTransaction).parkingSession
                        parkingLedgerItems.add(ParkingActivityLedgerItem.extended(parkingSession))
                    }
                    is ActivityLedgerItemStatus.completedSuccessfully -> {
                        val parkingSession = ((item.activityLedgerItemStatus as ActivityLedgerItemStatus.completedSuccessfully)
                            .transaction as ParkingTransaction).parkingSession
                        parkingLedgerItems.add(ParkingActivityLedgerItem.completed(parkingSession))
                    }
                    else -> {}
                }
            }
            // A read-only copy is notified, so the mutable list built here is not handed out.
            response.notify(parkingLedgerItems.toList())
        }
        return response
    }

}
