/*
 * Streams the status of a free EV charging session by listening to a Firestore document keyed by
 * the session token. freeChargingSessionStatus creates a logged promise and, inside async,
 * attaches a snapshot listener to OK/Emsp/RemoteTransactions/{token}. handleSnapshot turns each
 * snapshot into an EVChargingSessionStatus and sends it as a promise notification. The Firestore
 * instance is fetched lazily and cached once AppState.crashReporter is available. The listener
 * registration is tied to the promise, so cancelling the promise detaches it.
 */
package dk.brarono.okbilistkit.components.models.free_ev_charging

import app.bootstrap.AppState
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.evchargingkit.entities.EVChargingEffect
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import logging.Logger
import java.util.Date

class EVFreeChargingStatusComponent() : Component(), EVFreeChargingStatusComponentProtocol {

    /**
     * Cached once obtained. It stays null while AppState.crashReporter is null, so
     * getCurrentFirestore tries again on each call until then.
     */
    private var firestoreRef : FirebaseFirestore? = null

    private fun getCurrentFirestore() : FirebaseFirestore? {
        val fs = firestoreRef
        if (fs != null) return fs

        val crashReporter = AppState.crashReporter
        if (crashReporter != null) {
            Logger.info("$crashReporter")
            firestoreRef = FirebaseFirestore.getInstance(crashReporter)
        }
        return firestoreRef
    }

    /**
     * Status updates arrive only as notifications. The shown code never resolves or rejects this
     * promise; cancelling it stops the updates.
     */
    override fun freeChargingSessionStatus(token: String) : Promise<Unit, Exception, EVChargingSessionStatus> {
        val promise: Promise<Unit, Exception, EVChargingSessionStatus> =
            StationsPromiseFactory.createLoggedPromise("[freeChargingSessionStatus] $token")
        async {
            freeChargingSessionStatusHandler(promise, token)
        }
        return promise
    }

    private fun freeChargingSessionStatusHandler(
        response: Promise<Unit, Exception, EVChargingSessionStatus>,
        token: String
    ) {
        // With no Firestore instance, no listener is attached and the promise gets no
        // notifications.
        getCurrentFirestore()?.let { firestore ->
            val registration = firestore
                .collection("OK")
                .document("Emsp")
                .collection("RemoteTransactions")
                .document(token)
                .addSnapshotListener { doc, e ->
                    if (e == null) {
                        // A snapshot without a document is skipped and sends no notification.
                        doc?.let {
                            handleSnapshot(it, token, response)
                        }
                    } else {
                        Logger.info("[Firestore] Failed to setup Firestore sessions listener - ($e)")
                        // A listener error is reported as unknown status rather than by rejecting
                        // the promise.
                        response.notify(EVChargingSessionStatus(token, EVChargingStatus.SessionStatus.unknown))
                    }
                }
            // Cancelling the promise removes the listener.
            response.onShouldCancel(Performer { registration.remove() })
        }
    }

    private fun handleSnapshot(doc: DocumentSnapshot, s: String, promise: Promise<Unit, Exception, EVChargingSessionStatus>) {
        try {
            val data = doc.data

            // If no data is provided for the remote station transaction, we assume the transaction is done
            if (data == null) {
                Logger.info("Firestore assuming EV session ($s) is finished")
                // The token comes from the document id, which equals the token the listener was
                // attached to.
                val token = doc.id
                val status = EVChargingStatus.SessionStatus.finished(null)
                promise.notify(EVChargingSessionStatus(token, status))
                return
            }

            val token = doc.id
            val statusString = data.get("status") as? String

            // If no status is provided we can not resolve any information
            if (statusString == null) {
                Logger.debug("[EVChargingProgress] Failed to parse Firestore status document")
                val status = EVChargingStatus.SessionStatus.unknown
                promise.notify(EVChargingSessionStatus(token, status))
                return
            }

            val status: EVChargingStatus.SessionStatus

            val effect: EVChargingEffect?

            val powerInW = data.get("powerInW") as? Number
            val chargeInWh = data.get("chargeInWh") as? Number
            val stopReason = (data.get("stopReason") as? String)?.let {
                EVChargingStatus.StopReason.init(it)
            }

            // An effect needs both readings. For example, chargeInWh 1200 and powerInW 7400 give
            // EVChargingEffect(1200.0, 7400.0, now). Its time is the moment the snapshot is
            // parsed, not a time stored in the document.
            if (chargeInWh != null && powerInW != null) {
                effect = EVChargingEffect(
                    chargeInWh.toDouble(),
                    powerInW.toDouble(),
                    Date()
                )
            } else {
                effect = null
            }

            Logger.info("[EVChargingProgress] data: $data effect: $effect")

            status = EVChargingStatus.sessionStatus(statusString, effect, stopReason)

            promise.notify(EVChargingSessionStatus(token, status))
        } catch (ex: java.lang.Exception) {
            Logger.info("Failed to parse Firestore status document")
        }
    }
}
