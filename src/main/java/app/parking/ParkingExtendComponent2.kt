package app.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

import app.parking.payment.ParkingSessionStarter
import parking.model.ParkingExtendResult

import torsaria.flowcomponents.parking.extend.ParkingExtendRequestComponentProtocol
import torsaria.flowcomponents.station.pump.PaymentMethodType

class ParkingExtendComponent2(val parkingExtendRequestComponent: ParkingExtendRequestComponentProtocol) : Component(), ParkingSessionStarter
{
    // totalPrice may be null; the extend then fails with an unknown error.
    override fun startSession(
            parkingSessionToken     : String            ,
            totalPrice              : ParkingPrice?     ,
            paymentMode             : PaymentMethodType
    ): Promise<ParkingExtendResult, ParkingRequestError, Unit>
    {
        val promise = Promise<ParkingExtendResult, ParkingRequestError, Unit>()

        // The work runs through async and settles the promise, which is returned unsettled.
        async {
            if (totalPrice == null) {
                promise.returnError(ParkingRequestError.unknownError())
                return@async
            }
            // MobilePay has its own extend call; every other payment method uses extendParking.
            val result = if (paymentMode is PaymentMethodType.MobilePay)
                parkingExtendRequestComponent.extendParkingMobilePay(parkingSessionToken, totalPrice).waitForResult()
            else
                parkingExtendRequestComponent.extendParking(parkingSessionToken, totalPrice).waitForResult()
            // Whether the result holds a value or an error, it goes to the promise as it is, the
            // response wrapped as the extend result.
            promise.returnResult(when (result.resultType) {
                Result.ResultType.SUCCESS -> Result.success(ParkingExtendResult(result.value))
                Result.ResultType.ERROR -> Result.error(result.error)
                else -> Result.cancelled()
            })
        }
        return promise
    }
}
