/*
 * Serves parking sessions from the local cache with their payment method types attached, and
 * writes a closed session back into that cache. loadSessions reads the cached list and marks
 * sessions that ended before the server time as expired. It then pairs each session with a type
 * from the resolver and drops any it can't resolve; the expired status goes only into the returned
 * list and is not persisted here. closeSession swaps the cached entry with the same token and
 * persists the whole list. Both run inside async and block on each inner promise, so their steps
 * happen strictly one after another.
 */
package app.parking

import app.parking.payment.ParkingSessionRepository
import app.parking.payment.PaymentMethodResolver
import servertime.DateProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.functions.Transformer
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheComponentProtocol
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingSessionStatus
import parking.model.ParkingSessionWithPayment
import java.util.Date

class CachedParkingSessionsComponent constructor(
        val cacheComponent: ParkingSessionsCacheComponentProtocol,
        val parkingServerTimeComponent: DateProvider,
        val paymentMethodTypeComponent: PaymentMethodResolver
) : Component(), ParkingSessionRepository {

    override fun loadSessions(): Promise<List<ParkingSessionWithPayment>, Exception, Unit> = async { promise ->
        val result = cacheComponent.parkingSessions().waitForResult()
        // A failed cache read isn't reported as an error; the promise succeeds with an empty list
        // instead.
        if (result.resultType == Result.ResultType.SUCCESS) {
            // Falls back to the device clock when the server time isn't available within two seconds
            val serverTime = parkingServerTimeComponent.currentTime().waitForResult(2.0)?.value ?: Date()

            // Sessions that ended before the server time are marked as expired
            val sessionsWithUpdatedStatuses = cacheComponent.parkingSessions().mapValue(Transformer<List<LocalParkingSession>, List<LocalParkingSession>> { sessions ->
                sessions.map { session: LocalParkingSession ->
                    if (session.parkingSession.endTime() < serverTime) {
                        // The comparison is strict: with a server time of 10:00, a session ending
                        // at 09:59 becomes expired, while one ending at exactly 10:00 keeps its
                        // stored status.
                        session.copy(status = ParkingSessionStatus.expired.rawValue)
                    } else {
                        session
                    }
                }
            }, executor).waitForResult()

            // Sessions whose payment method type can't be resolved are left out
            val sessionsWithPaymentMethods = sessionsWithUpdatedStatuses.value.mapNotNull { session ->
                val paymentMethodResult = paymentMethodTypeComponent.resolvePaymentMethod(session.parkingSession.paymentExtra.paymentMethodToken).waitForResult()
                // Resolution waits once per session, in list order, so ten sessions mean ten waits
                // on the resolver.
                if (paymentMethodResult.resultType == Result.ResultType.SUCCESS) {
                    ParkingSessionWithPayment(session, paymentMethodResult.value)
                } else {
                    null
                }
            }

            success(sessionsWithPaymentMethods)
        } else success(emptyList())
    }

    /**
     * If the cache yields no list, this succeeds without writing anything. Every entry with the
     * same token is replaced, and if none matches, the unchanged list is still persisted.
     */
    override fun closeSession(parkingSession: LocalParkingSession): Promise<Unit, Exception, Unit> = async { promise ->
        val parkingSessions = cacheComponent.parkingSessions().waitForResult().value ?: return@async success(null)

        // Replaces the cached session that has the same token
        val updatedParkingSessions = parkingSessions.map { session: LocalParkingSession ->
            if (session.parkingSession.token == parkingSession.parkingSession.token) {
                parkingSession
            } else {
                session
            }
        }

        // The persist result isn't checked, so a failed write still completes with success.
        cacheComponent.persist(updatedParkingSessions).waitForResult()
        success(null)
    }
}
