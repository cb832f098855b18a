package parking.component

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import torsaria.flowcomponents.ParkingStartResponse

/**
 * Starts a demo parking on the demo component's worker, with the vehicle, its location and the
 * price. The payment kind (0 payment card, 1 ØK card, 2 MobilePay) makes no difference in demo
 * mode; accuracy and altitude are not kept.
 */
class ParkingStartTask(
    private val component: ParkingDemoComponent,
    private val vehicleId: String,
    private val latitude: Double?,
    private val longitude: Double?,
    private val accuracy: Double?,
    private val altitude: Double?,
    private val price: ParkingPrice,
    private val promise: Promise<ParkingStartResponse, ParkingRequestError, Unit>,
    val kind: Int
) : Performer {
    override fun perform() = component.startDemoParking(vehicleId, latitude, longitude, price, promise)
}
