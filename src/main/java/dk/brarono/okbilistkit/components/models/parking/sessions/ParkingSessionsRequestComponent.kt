/*
 * Fetches a device's ongoing parking sessions over the network and turns them into local session
 * entities. The wrapper's retrieveParkingSessions call is passed to the inherited request helper.
 * The resulting error or value then decides whether the promise fails or succeeds.
 */
package dk.brarono.okbilistkit.components.models.parking.sessions

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.parkingkit.components.sessions.ParkingSessionsRequestComponentProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsRequestError
import dk.brarono.parkingkit.entities.LocalParkingSession
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.definitions.ParkingSessionStatus

class ParkingSessionsRequestComponent(private val apiComponent: OkWrapper) : ApiComponent(), ParkingSessionsRequestComponentProtocol {

    interface RetrieveParkingSessions {
        fun retrieveParkingSessions(request: ParkingSessionsRequest): Promise<Response<ParkingSessionsResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }

    override fun ongoingParkingSessions(deviceId: String): Promise<List<LocalParkingSession>, ParkingSessionsRequestError, Unit> = async { _ ->
        request(
            apiComponent.retrieveParkingSessions(ParkingSessionsRequest(deviceId))
        ).run {
            // An error, or a result with neither error nor value, both end in the same unknown
            // error, so callers cannot tell the two causes apart.
            when {
                error != null -> {
                    error(ParkingSessionsRequestError.unknown())
                }
                value != null -> {
                    success(value.sessions.map {
                        // Each server session is wrapped with the active status raw value, and an
                        // empty sessions list gives an empty success.
                        LocalParkingSession(
                            it,
                            ParkingSessionStatus.active.rawValue
                        )
                    })
                }
                else -> {
                    error(ParkingSessionsRequestError.unknown())
                }
            }
        }
    }

}
