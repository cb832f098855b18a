package dk.brarono.okbilistkit.components.models.station.wash

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.models.OKStationsComponentProtocol

class WashEmergencyStopProviderComponent(private val stationComponent: OKStationsComponentProtocol) : Component(), WashEmergencyStopProviderInterface {

    /**
     * Try and get a station and look up the wash hall phone number.
     *
     * If the wash hall does not have a phone number, we return the station's
     * wash hall phone number.
     */
    override fun emergencyStopPhoneNumberFor(stationId: Int, washHallId: Int): Promise<String, Exception, Void> {
        // Fails only when the station cannot be found; any missing wash hall data falls back to
        // the station's number.
        val promise = Promise<String, Exception, Void>()
        async {
            val station = stationComponent.okStationWith(stationId).waitForResult().value

            if (station == null) {
                promise.returnError(Exception())
                return@async
            }

            // washHallId is matched against the hall's number, and the first match wins.
            val washHall = station.washHalls.firstOrNull { it.number == washHallId }

            if (washHall == null) {
                promise.returnValue(station.washHallPhoneNumber)
                return@async
            }

            val phoneNumberFromWashHall = washHall.phoneNumber

            if (phoneNumberFromWashHall != null) {
                promise.returnValue(phoneNumberFromWashHall)
            } else {
                promise.returnValue(station.washHallPhoneNumber)
            }
        }
        return promise
    }
}
