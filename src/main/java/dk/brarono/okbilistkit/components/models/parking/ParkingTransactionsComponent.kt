/*
 * Turns the parking session stream into lists of ParkingTransactionProcessIndicator and forwards
 * each list to registered observers. The constructor subscribes once to parkingSessionsComponent.
 * Each session update is filtered, mapped to indicators and pushed to every promise in the
 * observers map. Callers register with observeParkingTransactions under an ObserverKey and
 * unregister with stopObserveParkingTransactions using the same key.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.transaction.ProcessTransactionStatus
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import dk.brarono.parkingkit.entities.LocalParkingSession
import java.util.WeakHashMap
import torsaria.definitions.ParkingSessionStatus
import torsaria.definitions.ProductType
import torsaria.definitions.ongoingOrRecentlyExpired
import app.util.date.DateUtils2
import app.util.date.ObserverKey

class ParkingTransactionsComponent(val parkingSessionsComponent: ParkingSessionsComponentProtocol) : Component(), ParkingTransactionsComponentProtocol {
    private val observerKey = ObserverKey()
    /**
     * Keys are held weakly, so an observer whose ObserverKey is no longer referenced elsewhere
     * drops out without a call to stopObserveParkingTransactions.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Void, Exception, List<ParkingTransactionProcessIndicator>>>()

    init {
        async {
            parkingSessionsComponent.observeParkingSessions(observerKey)
                    .onNotification(executor) { parkingSessions -> handleParkingSessions(parkingSessions) }
        }
    }

    private fun handleParkingSessions(sessions: List<LocalParkingSession>) {
        // Each update rebuilds the whole list from the given sessions, so observers get a full
        // snapshot rather than changes, and an empty session list sends an empty list.
        val processes = sessions.ongoingOrRecentlyExpired().map {
            ParkingTransactionProcessIndicator(
                    id = it.parkingSession.token,
                    productType = ProductType.parking,
                    transactionStatus = ProcessTransactionStatus.getParkingTransactionStatus(it.status),
                    parkingAreaId = it.parkingSession.areaId(),
                    vehicleLocation = it.parkingSession?.vehicleLocation(),
                    showUntil = if (it.status == ParkingSessionStatus.expired.rawValue) {
                        // Expired sessions stay visible for a while after they end
                        DateUtils2.addSeconds(it.parkingSession.endTime(), 15 * 60)
                    } else null)
        }

        notifyObservers(processes)
    }

    private fun notifyObservers(processes: List<ParkingTransactionProcessIndicator>) {
        // The null-safe call skips a key whose entry is gone by the time it is read.
        observers.keys.forEach { observers[it]?.notify(processes) }
    }


    override fun observeParkingTransactions(key: ObserverKey): Promise<Void, Exception, List<ParkingTransactionProcessIndicator>> {
        val promise = Promise<Void, Exception, List<ParkingTransactionProcessIndicator>>()
        async {
            observers[key] = promise
        }

        return promise
    }

    override fun stopObserveParkingTransactions(key: ObserverKey) {
        async {
            observers.remove(key)
        }
    }

}
