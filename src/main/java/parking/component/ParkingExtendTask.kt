package parking.component

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.flowcomponents.parking.extend.ParkingExtendResponse

/**
 * Extends a demo parking on the demo component's worker. The payment kind (0 card, 1 MobilePay
 * with a new reservation, 2 MobilePay) makes no difference in demo mode.
 */
class ParkingExtendTask(
    private val component: ParkingDemoComponent,
    private val parkingSessionToken: String,
    private val price: ParkingPrice,
    private val promise: Promise<ParkingExtendResponse, ParkingRequestError, Unit>,
    val kind: Int
) : Performer {
    override fun perform() = component.extendDemoParking(parkingSessionToken, price, promise)
}
