/*
 * Defines named charging scenarios, each turning a session id into an ordered script of session
 * statuses that all carry that id. Dated effects are offset from the moment statuses is called, so
 * two calls give different timestamps. The none entry yields an empty script, which matches the
 * emulator state treating none as not emulating.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.evchargingkit.entities.EVChargingEffect
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import app.util.date.DateUtils2
import java.util.Date

/**
 * Each constant selects one scripted scenario; a new constant needs its own branch in statuses,
 * because the when there is used as a value and must cover every entry.
 */
enum class EVFlow {
    startToFinish,
    charging,
    chargingNokWh,
    instantlyFinished,
    waitingForCable,
    waitingForCharge,
    plugInsertTimeout,
    suspendedToCharging,
    cancelled,
    unknownError,
    unavailable,
    none ;

    /**
     * Builds a new list on every call, in the order the statuses are meant to be emitted, with
     * sessionId set on every entry.
     */
    fun statuses(sessionId: String): List<EVChargingSessionStatus> {
        // Offsets from the current clock at the moment each entry is built, so 30 gives a time
        // thirty seconds after that entry was created.
        fun addSeconds(sec: Int): Date = DateUtils2.addSeconds(Date(), sec)
        return when (this) {
            // Full run of ten statuses: pending, waiting, charging with no effect, four effect
            // updates dated now, +30 s, +60 s and +120 s, then suspension, cable removal and a
            // transactionStopped finish.
            startToFinish -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.pending),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.waitingForCharge),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(null)),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(5140.0, 5541.0, addSeconds(0)))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(8554.0, 10123.0, addSeconds(30)))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(11250.0, 11431.0, addSeconds(60)))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(15541.0, 12567.0, addSeconds(120)))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.removeCable),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.finished(EVChargingStatus.StopReason.transactionStopped)),
            )
            // Ends after pending, so this script never reaches charging or finished.
            waitingForCable -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.pending),
            )
            // Holds 1001 statuses: one charging with no effect, then 1000 updates in which entry n
            // has first value n*1000.0, second value 12000.0 and a time n*30 seconds from now; for
            // n = 3 that is 3000.0, 12000.0 and +90 s.
            charging -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(null)),
            ).apply { addAll((1..1000).map { EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(it * 1000.0, 12000.0, addSeconds(30 * it)))) }) }
            // Same length as charging, 1001 entries, but every entry carries a null effect.
            chargingNokWh -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(null)),
            ).apply { addAll((1..1000).map { EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(null)) }) }
            // Opens with a transactionStopped finish, then repeats the startToFinish charging and
            // suspension steps without pending, waiting or cable removal, and finishes again.
            instantlyFinished -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.finished(EVChargingStatus.StopReason.transactionStopped)),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(null)),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(5140.0, 5541.0, addSeconds(0)))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(8554.0, 10123.0, addSeconds(30)))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(11250.0, 11431.0, addSeconds(60)))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(15541.0, 12567.0, addSeconds(120)))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.chargingSuspendedAwaitingAutomaticUnlock),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.finished(EVChargingStatus.StopReason.transactionStopped)),
            )
            // Stops at waitingForCharge, so no charging data is ever produced.
            waitingForCharge -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.pending),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.waitingForCharge),
            )
            // Pending, then a finish with the plugInsertTimeout stop reason.
            plugInsertTimeout -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.pending),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.finished(EVChargingStatus.StopReason.plugInsertTimeout)),
            )
            // Starts suspended, then three rising effect updates that are each dated with the
            // current time as they are built.
            suspendedToCharging -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.chargingSuspended),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(1_000.0, 10_000.0, Date()))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(5_000.0, 20_000.0, Date()))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(10_000.0, 30_000.0, Date()))),
            )
            // Pending, followed by a finish with the cancelled stop reason.
            cancelled -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.pending),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.finished(EVChargingStatus.StopReason.cancelled)),
            )
            // Pending, followed by an error that carries null.
            unknownError -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.pending),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.error(null)),
            )
            // One effect update comes before unavailable, so charging data appears before the
            // session turns unavailable.
            unavailable -> mutableListOf(
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.pending),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.charging(EVChargingEffect(10_000.0, 15_000.0, Date()))),
                EVChargingSessionStatus(sessionId, EVChargingStatus.SessionStatus.unavailable),
            )
            // Empty script for the constant that the emulator state reads as not emulating.
            none -> mutableListOf()
        }
    }
}
