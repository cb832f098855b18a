/*
 * Tracks one charging session at a time by listening to the Firestore document
 * OK/Emsp/RemoteTransactions/<statusToken> and turning each update into a Result on stream. The
 * public calls watch and invalidateCaches only queue work through async. The queued runWatch and
 * runInvalidateCaches then swap the single snapshot listener and the remembered token. Snapshots
 * go through handleSnapshot and listener failures through handleError, and every outcome is pushed
 * to stream with the same scheduler call. An invalidatedCache error is emitted before each new
 * listener is attached, so observers drop the previous session's state first.
 */
package shape.dk.okbil.pages.find.ev_charging.sessions

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.evchargingkit.entities.EVChargingEffect
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusBackend
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusError

import app.util.date.ObservableStream
import app.util.date.ObserverKey
import app.util.date.StreamEvent

import java.util.Date

import com.google.firebase.firestore.ListenerRegistration


import app.bootstrap.AppState

import com.google.firebase.firestore.DocumentSnapshot

import logging.Logger2

/**
 * [EVSessionStatusBackend] implementation that reads session updates from the Firestore `RemoteTransactions` collection.
 */
class AppEVChargingSessionStatusBackendComponent : Component(), EVSessionStatusBackend {

  /**
   * The stream is built with async as its hook, the same function that watch and invalidateCaches
   * use to queue their work.
   */
  override val stream: ObservableStream<ObserverKey, Exception, Result<EVChargingSessionStatus, EVSessionStatusError>> = ObservableStream(
    this::async
  )

  override fun watch(statusToken: String) {
      Logger2.log("[EVChargingProgress] $statusToken")
    // The token is logged here, but the listener swap is not done inline; runWatch is queued
    // through async.
    async(Performer { runWatch(statusToken) })
  }

  override fun invalidateCaches() {
    async(Performer { runInvalidateCaches() })
  }

  /**
   * Firestore instance, filled lazily by getCurrentFirestore and reused afterwards.
   */
  private var firestoreRef: FirebaseFirestore? = null
  /**
   * The single active snapshot listener; it is removed before it is replaced in runWatch and when
   * caches are invalidated.
   */
  private var currentListener: ListenerRegistration? = null
  /**
   * Token of the watched session, used to skip repeated watch calls; runInvalidateCaches clears it
   * so the same token can be watched again.
   */
  private var currentStatusToken: String? = null

  private fun runWatch(statusToken: String) {

    // Without a Firestore instance, a lostConnection error is emitted and nothing else changes:
    // the old listener and token stay in place. This check runs before the duplicate-token check,
    // so a repeated token also gets the error.
    val firestore = this.getCurrentFirestore() ?: run {
      val result: Result<EVChargingSessionStatus, EVSessionStatusError> =
        Result.error(EVSessionStatusError.lostConnection)
      // Hand the result to the stream's scheduler, which delivers it to the observers
      stream.scheduler.invoke(StreamEvent(stream, result, 0))
      return@runWatch
    }

    // Watching the same token twice keeps the existing listener and emits nothing.
    if (statusToken == this.currentStatusToken) {
        Logger2.log("[EVChargingProgress] new chargingsession already watched")
      return
    }

    // Only one session is listened to at a time, so the previous listener is detached before the
    // token is replaced.
    this.currentListener?.let { it.remove() }
    this.currentStatusToken = statusToken
    val result: Result<EVChargingSessionStatus, EVSessionStatusError> =
      Result.error(EVSessionStatusError.invalidatedCache)
    // Emitted before the new listener attaches, so observers clear the old session's status before
    // the first snapshot arrives.
    stream.scheduler.invoke(StreamEvent(stream, result, 0))

    // An error takes precedence over a snapshot, and a callback with neither an error nor a
    // snapshot is ignored.
    this.currentListener = firestore
      .collection("OK")
      .document("Emsp")
      .collection("RemoteTransactions")
      .document(statusToken)
      .addSnapshotListener { snapshot, error ->
        if (error != null) {
          this.handleError(error, statusToken)
        } else if (snapshot != null) {
          this.handleSnapshot(snapshot)
        }
      }
  }

  private fun runInvalidateCaches() {
      // Detaches the listener, forgets the token, then emits invalidatedCache; the next watch,
      // even with the same token, attaches a fresh listener.
      Logger2.log("[EVChargingProgress] will invalidate caches")
    this.currentListener?.let { it.remove() }
    this.currentStatusToken = null
    val result: Result<EVChargingSessionStatus, EVSessionStatusError> =
      Result.error(EVSessionStatusError.invalidatedCache)
    stream.scheduler.invoke(StreamEvent(stream, result, 0))
  }

  private fun handleSnapshot(snapshot: DocumentSnapshot) {
    try {
        // A snapshot without data means the document does not exist; it is reported as
        // finished(null) under the snapshot id.
        val data = snapshot.data ?: run {
            val result: Result<EVChargingSessionStatus, EVSessionStatusError> = Result.success(
                EVChargingSessionStatus(
                    snapshot.id,
                    EVChargingStatus.SessionStatus.finished(null)
                )
            )
            this.stream.scheduler.invoke(StreamEvent(this.stream, result, 0))
            return
        }

        val chargingSessionId = snapshot.id
        // The as? casts yield null on a type mismatch instead of throwing. Charge and power are
        // read as any number, whether stored as an integer or a double.
        val status = data["status"] as? String
        val powerInW = data["powerInW"] as? Number
        val chargeInWh = data["chargeInWh"] as? Number
        val updatedAt = data["powerUpdated"] as? com.google.firebase.Timestamp

        // A missing status yields unknown and the other fields are ignored; otherwise status,
        // effect and stopReason feed EVChargingStatus.sessionStatus.
        val sessionStatus = when {
            status == null -> {
                // Couldn't find status parameter
                Logger2.warn("[EVChargingProgress] Failed to parse Firestore status document")
                EVChargingStatus.SessionStatus.unknown
            }
            else -> {
                val stopReason = (data["stopReason"] as? String)?.let { EVChargingStatus.StopReason.init(it) }
                // The Timestamp is converted to milliseconds, e.g. seconds 10 and nanoseconds
                // 500000000 give 10000 + 500 = 10500 ms. Without powerUpdated, the current time is
                // used.
                val effectDate =
                    updatedAt?.let { Date(it.seconds * 1000 + it.nanoseconds / 1000000) } ?: Date()
                // An effect is built only when both chargeInWh and powerInW are present as
                // numbers; if either is missing, effect is null.
                val effect = when {
                    chargeInWh != null && powerInW != null -> EVChargingEffect(
                        chargeInWh.toDouble(),
                        powerInW.toDouble(),
                        effectDate
                    )
                    else -> null
                }
                Logger2.log("[EVChargingProgress] data: $data effect: $effect")
                EVChargingStatus.Companion.sessionStatus(
                    status,
                    effect,
                    stopReason
                )
            }
        }
        val result: Result<EVChargingSessionStatus, EVSessionStatusError> =
            Result.success(EVChargingSessionStatus(chargingSessionId, sessionStatus))
        this.stream.scheduler.invoke(StreamEvent(this.stream, result, 0))

    } catch (e: java.lang.Exception) {
        // An exception while parsing is only logged, so observers receive no event for that
        // snapshot.
        return Logger2.log("Failed to parse Firestore status document")
    }
  }

  private fun handleError(e: FirebaseFirestoreException, statusToken: String) {
      Logger2.log("[firestore] Listen failed.")
    // NOT_FOUND is treated as a finished session for the watched token, like a snapshot without
    // data; every other code becomes lostConnection. The listener and token are left in place
    // either way.
    when (e.code) {
        FirebaseFirestoreException.Code.NOT_FOUND -> {
      val result: Result<EVChargingSessionStatus, EVSessionStatusError> = Result.success(
        EVChargingSessionStatus(
          statusToken,
          EVChargingStatus.SessionStatus.finished(null)
        )
      )
      this.stream.scheduler.invoke(StreamEvent(this.stream, result, 0))
        }
      else -> {
        val result: Result<EVChargingSessionStatus, EVSessionStatusError> =
          Result.error(EVSessionStatusError.lostConnection)
        this.stream.scheduler.invoke(StreamEvent(this.stream, result, 0))
      }
    }
  }

  private fun getCurrentFirestore(): FirebaseFirestore? {
    // The instance is cached after the first success. While no Firebase app is set, this returns null
    // and retries on the next call.
    return this.firestoreRef ?: run {
      // The Firestore instance is created from AppState.crashReporter, and only when that is
      // non-null.
      AppState.crashReporter?.let { app ->
        this.firestoreRef = FirebaseFirestore.getInstance(app)
      }
      return@run this.firestoreRef
    }
  }
}
