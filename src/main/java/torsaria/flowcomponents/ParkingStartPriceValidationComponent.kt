/*
 * Checks, before parking starts, that a price taken from a price Job still holds for the chosen
 * vehicle. It works on a copy of the job and rejects an unfinished job or a missing price. It
 * returns the job's price when the vehicle matches the job's selected vehicle. For any other
 * vehicle it fetches a fresh price through a component built by the injected creator and compares
 * totals with a tolerance of 1. The errors it creates here are marked isHandled false.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingPrice

import java.util.Date

import kotlin.math.abs

import torsaria.flowcomponents.parking.price.Job
import torsaria.flowcomponents.parking.price.ParkingProductSelectionPriceRequestComponentCreatorProtocol

internal class ParkingStartPriceValidationComponent(
        private val parkingPriceRequestComponentCreator: ParkingProductSelectionPriceRequestComponentCreatorProtocol
) : Component(), ParkingStartPriceValidationComponentProtocol {
    override fun validatePrice(
            job: Job,
            parkingAreaId: String,
            endTime: Date,
            vehicle: Vehicle,
            freeMinutesUsed: Boolean
    ): Promise<ParkingPrice, ParkingStartPriceValidationError, Unit> =
            async { _ ->
                // Work on a copy so the job can safely be used on this thread
                val job = job.copy()
                // An unfinished job cannot supply a reliable price, so validation stops with
                // incompleteJob.
                if (!job.isDone) {
                    return@async error(
                            ParkingStartPriceValidationError.incompleteJob().apply {
                                isHandled = false
                            }
                    )
                }

                // A finished job without a price fails with invalidParkingPrice.
                val price =
                        job.parkingPrice
                                ?: run {
                                    return@async error(
                                            ParkingStartPriceValidationError.invalidParkingPrice().apply {
                                                isHandled = false
                                            }
                                    )
                                }

                // A vehicle that differs from the job's selected one needs a new price for the
                // same area, end time and free-minutes flag, and this request blocks until it
                // completes.
                if (vehicle.id != job.currentSelectedVehicle?.id) {
                    val priceResult =
                            parkingPriceRequestComponentCreator
                                    .createWith(
                                            parkingAreaId = parkingAreaId,
                                            freeMinutesUsed = freeMinutesUsed
                                    )
                                    .create()
                                    .price(endTime, vehicle.id)
                                    .waitForResult()

                    return@async when (priceResult.resultType) {
                        Result.ResultType.SUCCESS -> {
                            val updatedPrice = priceResult.value

                            // Equal totals succeed at once with the fetched price.
                            if (price.priceTotal == updatedPrice.priceTotal) {
                                success(updatedPrice)
                            } else {
                                // Example: old total 100 and new total 101 give a distance of 1,
                                // which passes and returns the new price. A new total of 102 gives
                                // 2 and fails with parkingPriceChanged, which carries the new
                                // price. Within the tolerance, the new price is returned, not the
                                // old one.
                                val distance = abs(price.priceTotal - updatedPrice.priceTotal)

                                // Only a difference of more than 1 counts as a changed price
                                if (distance > 1) {
                                    error(
                                            ParkingStartPriceValidationError.parkingPriceChanged(updatedPrice).apply {
                                                isHandled = false
                                            }
                                    )
                                } else {
                                    success(updatedPrice)
                                }
                            }
                        }
                        Result.ResultType.ERROR -> {
                            // The price request's error is wrapped as priceAPIError and passed
                            // through replace on that same error.
                            val priceError = priceResult.error
                            error(
                                    priceError.replace(
                                            ParkingStartPriceValidationError.priceAPIError(
                                                    priceError
                                            )
                                    )
                            )
                        }
                        // A cancelled price request cancels the validation rather than failing it.
                        Result.ResultType.CANCELLED -> Result.cancelled()
                        else -> null
                    }
                }

                // Reached when the vehicle matches, and it returns the price from the job copy
                // without a new request.
                return@async success(price)
            }
}
