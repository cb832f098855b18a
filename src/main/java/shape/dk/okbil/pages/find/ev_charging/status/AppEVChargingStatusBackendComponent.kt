/*
 * Keeps live connector statuses for EV charging stations by listening to the Firestore Connectors
 * collection and pushing the results into one observable stream. A call to watch with a list of
 * geo zones replaces the zone query listener when the zone set changes. A call to watch with a
 * single location id adds a second listener for that location. Both listeners feed the same
 * snapshot and error handlers, so observers get one mixed stream of success and error results.
 * Calling invalidateCaches drops the zone listener and clears the remembered zones, so the next
 * zone watch subscribes again.
 */
package shape.dk.okbil.pages.find.ev_charging.status

import app.bootstrap.AppState
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import app.util.date.StreamEvent
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatus
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusBackend
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusError
import java.util.Locale
import logging.Logger2

class AppEVChargingStatusBackendComponent : Component(), EVConnectorStatusBackend {

    /**
     * Each event on this stream carries either a list of connector statuses or an
     * EVConnectorStatusError.
     */
    override val stream = ObservableStream<ObserverKey, Exception, Result<List<EVConnectorStatus>, EVConnectorStatusError>>(::async)

    /**
     * Filled on first use by getCurrentFirestore and then reused.
     */
    private var firestoreRef: FirebaseFirestore? = null
    /**
     * The geo zone query listener, replaced on each accepted zone watch.
     */
    private var currentListener: ListenerRegistration? = null
    /**
     * A separate listener for a single location; it does not depend on the geo zones.
     */
    private var additionalLocationIdOfInterestListener: ListenerRegistration? = null

    /**
     * The zones the current listener covers; shouldUpdateListener compares new requests against
     * this set.
     */
    private var currentGeoZones = setOf<String>()

    /**
     * The last location id watched; asking for the same id again does nothing.
     */
    private var locationId: String? = null

    /**
     * When no instance can be obtained, both watch methods return early without setting up any
     * listener.
     */
    private fun getCurrentFirestore(): FirebaseFirestore? {
        return this.firestoreRef
            ?: run {
                this.firestoreRef = AppState.crashReporter?.let(FirebaseFirestore::getInstance)
                this.firestoreRef
            }
    }

    /**
     * Any listener error becomes a lostConnection error event; the registration itself is kept.
     */
    private fun handleError(error: FirebaseFirestoreException) {
        Logger2.log("[EVStatus] [firestore] Listen failed.")
        val result: Result<List<EVConnectorStatus>, EVConnectorStatusError> =
            Result.error(EVConnectorStatusError.lostConnection)
        // Hands the result to the stream's observers through the component's performer
        stream.performer.invoke(StreamEvent(stream, result, 0))
    }

    /**
     * Builds from documentChanges, not documents, so each event carries only the documents that
     * changed since the previous snapshot; the first snapshot reports every matching document as a
     * change.
     */
    private fun handleSnapshot(snapshots: QuerySnapshot) {
        Logger2.e("[EVStatus] [firestore]: docs %s", snapshots.documents.size)
        Logger2.e("[EVStatus] [firestore]: document changes %s", snapshots.documentChanges.size)

        try {
            // A document that lacks any of the four fields, or has one of the wrong type, is
            // skipped and the rest of the batch is still sent; connectorId is only kept when it is
            // stored as a Long.
            val items = snapshots.documentChanges.mapNotNull { snap ->
                val data = snap.document.data ?: return@mapNotNull null
                // Station ids are upper-cased with the default locale before they are wrapped in
                // an EVIdentifier.
                val locationId = (data["chargingStationId"] as? String)?.uppercase(Locale.getDefault()) ?: return@mapNotNull null
                val connectorId = (data["connectorId"] as? Long)?.toInt() ?: return@mapNotNull null
                val locationIdOfInterst = data["locationId"] as? String ?: return@mapNotNull null
                val statusString = data["status"] as? String ?: return@mapNotNull null
                EVConnectorStatus(
                    connectorId,
                    EVIdentifier(locationId),
                    EVIdentifier(locationIdOfInterst),
                    EVChargingStatus.connectorStatus(statusString)
                )
            }
            Logger2.log(items.size.toString())
            val result: Result<List<EVConnectorStatus>, EVConnectorStatusError> = Result.success(items)
            stream.performer.invoke(StreamEvent(stream, result, 0))
        } catch (e: Exception) {
            Logger2.log("[EVStatus] Failed to parse Firestore status document")
        }
    }

    /**
     * Queries the same Connectors collection as setupListener, but filters on locationId instead
     * of geoZoneId.
     */
    private fun setupAdditionalLocationIdListener(firestore: FirebaseFirestore, additionalLocationId: String): ListenerRegistration {
        return firestore
            .collection("OK")
            .document("Emsp")
            .collection("ChargingStations")
            .document("Status")
            .collection("Connectors")
            .whereEqualTo("locationId", additionalLocationId)
            .addSnapshotListener { snapshot, error ->
                if (error == null) {
                    snapshot?.let(::handleSnapshot)
                } else {
                    handleError(error)
                }
            }
    }

    /**
     * Receives the caller's original list, so any duplicate zones are passed to whereIn as given.
     */
    private fun setupListener(firestore: FirebaseFirestore, geoZones: List<String>): ListenerRegistration {
        return firestore.collection("OK")
            .document("Emsp")
            .collection("ChargingStations")
            .document("Status")
            .collection("Connectors")
            .whereIn("geoZoneId", geoZones)
            .addSnapshotListener { snapshot, error ->
                if (error == null) {
                    snapshot?.let(::handleSnapshot)
                } else {
                    handleError(error)
                }
            }
    }

    /**
     * Example: with old zones {A,B,C} and new zones {A,B}, this returns false because the current
     * listener already covers them; with old {A} and new {A,B}, it returns true. It also returns
     * false for more than 10 zones or an empty set, which keeps the old listener.
     */
    private fun shouldUpdateListener(newGeoZones: Set<String>, oldGeoZones: Set<String>): Boolean {
        if (newGeoZones.size > 10) {
            AssertionError("[EVStatus] We can only listen to less than 10 geozones at the same time. received ${newGeoZones.size}. Geo zones $newGeoZones")
            return false
        }

        if (newGeoZones.isEmpty()) {
            Logger2.e("[EVStatus] newGeoZones is empty")
            return false
        }

        if (newGeoZones == oldGeoZones) {
            Logger2.e("[EVStatus] newGeoZones is the same as oldGeoZones")
            return false
        }

        if (oldGeoZones.containsAll(newGeoZones)) {
            Logger2.e("[EVStatus] newGeoZones is contained by oldGeoZones")
            return false
        }

        return true
    }

    /**
     * Only the zone listener is removed; the location listener and locationId stay as they are.
     */
    override fun invalidateCaches() = async {
        Logger2.log("[EVStatus] will invalidate caches")

        currentListener?.let { it.remove() }
        currentGeoZones = emptySet()
        val result: Result<List<EVConnectorStatus>, EVConnectorStatusError> =
            Result.error(EVConnectorStatusError.invalidatedCache)
        stream.performer.invoke(StreamEvent(stream, result, 0))
    }

    override fun watch(geoZones: List<String>) = async {
        val firestore = getCurrentFirestore() ?: return@async

        val newGeoZones = geoZones.toSet()
        if (!shouldUpdateListener(newGeoZones, currentGeoZones)) return@async

        // The old listener is removed and invalidatedCache is sent before the new listener starts,
        // so observers can clear the old zones' statuses before new snapshots arrive.
        currentListener?.let { it.remove() }
        currentGeoZones = newGeoZones

        val result: Result<List<EVConnectorStatus>, EVConnectorStatusError> =
            Result.error(EVConnectorStatusError.invalidatedCache)
        stream.performer.invoke(StreamEvent(stream, result, 0))
        currentListener = setupListener(firestore, geoZones)
    }

    /**
     * Logs the id right away; the comparison and the new listener happen inside async.
     */
    override fun watch(additionalLocationId: String) {
        Logger2.e(additionalLocationId)
        async {
            val firestore = getCurrentFirestore() ?: return@async
            if (locationId == additionalLocationId) return@async

            additionalLocationIdOfInterestListener?.let { it.remove() }
            locationId = additionalLocationId
            additionalLocationIdOfInterestListener = setupAdditionalLocationIdListener(firestore, additionalLocationId)
        }
    }
}
