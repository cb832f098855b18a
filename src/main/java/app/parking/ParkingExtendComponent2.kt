package app.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

import app.actions4.ComponentAction
import app.parking.payment.ParkingSessionStarter
import parking.model.ParkingExtendResult

import torsaria.flowcomponents.parking.extend.ParkingExtendRequestComponentProtocol
import torsaria.flowcomponents.station.pump.PaymentMethodType

class ParkingExtendComponent2(val parkingExtendRequestComponent: ParkingExtendRequestComponentProtocol) : Component(), ParkingSessionStarter
{
    // totalPrice may be null and is forwarded to the action unchanged.
    override fun startSession(
            parkingSessionToken     : String            ,
            totalPrice              : ParkingPrice?     ,
            paymentMode             : PaymentMethodType
    ): Promise<ParkingExtendResult, ParkingRequestError, Unit>
    {
        val promise = Promise<ParkingExtendResult, ParkingRequestError, Unit>()

        // The work runs as a ComponentAction that receives the promise. The session token is
        // passed as existingParkingSessionId, and the promise is returned unsettled.
        async(ComponentAction(
                paymentMode               ,
                this                      ,
                parkingSessionToken       ,
                totalPrice                ,
                promise
        ))
        return promise
    }
}
