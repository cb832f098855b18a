/*
 * Turns activity ledger updates into a stream of newly started EV charging sessions.
 * observeNewEVSession subscribes to the ledger under this subscriber's own key and returns a
 * promise at once. On each ledger notification it keeps EV items whose status is started, converts
 * their transactions to EVChargingSession and passes them to evaluteNewSessions. That method
 * reports at most one unseen session per notification, compared by transactionId, through the
 * promise's notify channel and records it in sessionHistory. stopObserving ends the subscription
 * using the same key.
 */
package dk.brarono.okbilistkit.components.models.ev_charging.transaction

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import dk.brarono.evchargingkit.models.sessions.EVChargingActivityLedgerSubscriberProtocol
import logging.Logger2
import app.util.date.ObserverKey
import torsaria.definitions.Transaction
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.definitions.ev.EVChargingTransactionActivityLedgerItem
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus

class EVChargingActivityLedgerSubscriber(
    private val activityLedgerComponent: ActivityLedgerComponentInterface
) : Component(), EVChargingActivityLedgerSubscriberProtocol {

    //NOTE: Each subscriber creates its own key, so a key from another subscriber is never reused.
    private val observerKey = ObserverKey()

    /**
     * Holds the sessions already reported, matched only by transactionId. The list is replaced by
     * a copy with one entry added and is never cleared, so each transaction is reported at most
     * once per subscriber.
     */
    private var sessionHistory: List<EVChargingSession> = emptyList()

    override fun observeNewEVSession(): Promise<Unit, Exception, Result<EVChargingSession, EVChargingSessionError>> {
        val response = Promise<Unit, Exception, Result<EVChargingSession, EVChargingSessionError>>()
        // The ledger subscription is set up inside async, so the promise is returned before any
        // notification can arrive. Results come only through notify, and nothing here resolves or
        // rejects the promise.
        async {
            activityLedgerComponent
                .items(observerKey)
                .onNotification(executor) { activityLedgerItems ->
                    val evItems: List<EVChargingTransactionActivityLedgerItem> = activityLedgerItems.mapNotNull { item ->
                        when(item) {
                            is EVChargingTransactionActivityLedgerItem -> item
                            else -> null
                        }
                    }
                    // Only started items go on, so the extended and completedSuccessfully branches
                    // of getEvChargingSession are never reached from this path.
                    val startedEVItems = evItems.filter { item ->
                        item.activityLedgerItemStatus is ActivityLedgerItemStatus.started
                    }

                    Logger2.log("[EVProgressFlow] [ActivityLedger] items: ${activityLedgerItems.size}, evItems: ${evItems.size}, startedEVItems: ${startedEVItems.size}")

                    val evChargingSessions = startedEVItems.mapNotNull { item -> item.getEvChargingSession() }
                    evaluteNewSessions(evChargingSessions, response)
                }
        }
        return response
    }

    override fun stopObserving() {
        activityLedgerComponent.stopObserving(observerKey)
    }

    private fun evaluteNewSessions(
        evChargingSessions: List<EVChargingSession>,
        response: Promise<Unit, Exception, Result<EVChargingSession, EVChargingSessionError>>
    ) {
        // Worked example: with history holding A and sessions [A, B, C], the filter leaves [B, C].
        // B is notified and added, while C waits for a later notification, which leaves [C] if the
        // ledger still lists it as started.
        val filteredWithHistory = evChargingSessions.filter { session1 ->
            !(sessionHistory.any { session2 -> session1.transactionId == session2.transactionId })
        }

        Logger2.log("[EVProgressFlow] [ActivityLedger] filteredWithHistory: ${filteredWithHistory.size}")

        filteredWithHistory.firstOrNull()?.let {
            val mutableHistory = sessionHistory.toMutableList()
            mutableHistory.add(it)
            sessionHistory = mutableHistory
            response.notify(Result.success(it))
        }
    }

}

/**
 * Reads the transaction carried by started, extended or successfully completed statuses. Any other
 * status yields null, which the caller's mapNotNull drops.
 */
private fun EVChargingTransactionActivityLedgerItem.getEvChargingSession(): EVChargingSession? {
    return when (val status = activityLedgerItemStatus) {
        is ActivityLedgerItemStatus.started -> status.transaction.getEvChargingSession()
        is ActivityLedgerItemStatus.extended -> status.transaction.getEvChargingSession()
        is ActivityLedgerItemStatus.completedSuccessfully -> status.transaction.getEvChargingSession()
        else -> null
    }
}

private fun Transaction.getEvChargingSession(): EVChargingSession? =
    if (this is EVChargingTransaction) {
        // Arguments are positional, so their order must match EVChargingSession's constructor
        // parameters. Non-EV transactions yield null.
        EVChargingSession(
            transactionId,
            statusToken,
            chargingToken,
            chargingStationId,
            chargerId,
            priceId,
            priceVersion,
            connector,
            paymentToken,
            paymentMethodID
        )
    } else {
        null
    }
