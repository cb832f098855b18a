package torsaria.flowcomponents.parking.price

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate

/**
* A job represents the metadata for executing a parking price request
*/
data class Job (val id: JobId,
                var priceRequestPromise: Promise<ParkingPrice, ParkingRequestError, Unit>? = null,
                // User's selection
                val currentSelectedEndTime: EndTimeUpdate,
                var currentSelectedVehicle: Vehicle?,
                // Result
                var isDone: Boolean = false,
                var parkingPrice: ParkingPrice? = null)
