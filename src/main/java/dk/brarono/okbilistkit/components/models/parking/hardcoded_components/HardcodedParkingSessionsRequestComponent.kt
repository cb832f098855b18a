/*
 * Resolves the ongoing-sessions request with a list holding one active session. It builds a price
 * calculation, wraps it in a ParkingPrice, wraps that in a ParkingSessionResponse, and pairs the
 * response with the active status as a LocalParkingSession.
 */
package dk.brarono.okbilistkit.components.models.parking.hardcoded_components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.sessions.ParkingSessionsRequestComponentProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsRequestError
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingSessionResponse

import torsaria.definitions.ParkingSessionStatus

class HardcodedParkingSessionsRequestComponent: Component(), ParkingSessionsRequestComponentProtocol {
    override fun ongoingParkingSessions(deviceId: String): Promise<List<LocalParkingSession>, ParkingSessionsRequestError, Unit> = async { _ ->
        val list = mutableListOf<LocalParkingSession>()

        // The calculation covers 30 paid minutes at 56.0 as a timespan type; its start, end and
        // details strings are empty.
        val calculation = ParkingPrice.Calculation(price = 56.0, startTimeString = "", endTimeString = "", type = "timespan", detailsJson = "", paidDurationInMinutes = 30)
        // priceTotal 61.0 is the calculation price 56.0 plus feeInclVat 5.0. The reservation
        // amount and restriction window are null, and calculationStartsInRestrictedPeriod is
        // false.
        val price = ParkingPrice(
                parkingPaymentStartTime = "",
                parkingRequiredStartTime = "",
                vehicleRegistrationNumber = "",
                priceTotal = 61.0,
                vat = 1.0,
                feeInclVat = 5.0,
                parkingPriceCalculation = calculation,
                parkingAreaId = "",
                pricePolicyId = "",
                appPaymentReservationAmountInternal = null,
                parkingRestrictionStartTime = null,
                parkingRestrictionEndTime = null,
                calculationStartsInRestrictedPeriod = false)

        // The session is not cancelled, and both token and registration number are "1234". The
        // coordinates are strings that use a comma as the decimal separator.
        val session = ParkingSessionResponse(
                token = "1234",
                vehicleRegistrationNumber = "1234",
                vehicleLocationLatitude = "55,5730",
                vehicleLocationLongitude = "12,5882",

                price = price,
                paymentExtra = ParkingPaymentExtra("gdasdSG", "fdghadffad"),
                isCancelled = false
        )

        // The status is passed as the raw value of ParkingSessionStatus.active, not as the enum
        // itself.
        val localParkingSession = LocalParkingSession(session,  ParkingSessionStatus.active.rawValue)
        list.add(localParkingSession)

        return@async success(list)
    }
}
