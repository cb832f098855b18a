/*
 * Looks up a parking area by id and turns its maximum duration in minutes into a promise result.
 * The lookup is awaited inside a background async block. Its outcome is mapped onto this
 * component's error types: a missing limit becomes noLimit, and a failed or unexpected lookup
 * becomes unknown. Cancellation of the lookup is passed through as cancellation.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.entities.areas.ParkingArea
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionParkingAreaMaxDurationComponentInterface
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionParkingAreaMaxDurationError

class ParkingProductParkingAreaMaxDurationComponent(
        private val parkingAreasComponent: ParkingAreasComponentProtocol
) : Component(), ParkingTransactionParkingAreaMaxDurationComponentInterface {

    override fun maxDurationFor(parkingAreaId: String): Promise<Int, ParkingTransactionParkingAreaMaxDurationError, Unit> {
        val promise: Promise<Int, ParkingTransactionParkingAreaMaxDurationError, Unit> = async { _ ->
            val parkingAreaResult = parkingAreasComponent.parkingAreaWithId(parkingAreaId).waitForResult()
            when (parkingAreaResult.resultType) {
                // A success whose value is not a ParkingArea, including a null value, is reported
                // as unknown rather than noLimit.
                Result.ResultType.SUCCESS -> if (parkingAreaResult.value is ParkingArea) {
                    val parkingArea = parkingAreaResult.value as? ParkingArea
                            ?: return@async Result.error(ParkingTransactionParkingAreaMaxDurationError.noLimit())
                    // A null maxDurationMinutes means the area has no cap: an area with 120 yields
                    // success(120), while null yields the noLimit error.
                    val maxDurationMinutes = parkingArea.maxDurationMinutes
                            ?: return@async Result.error(ParkingTransactionParkingAreaMaxDurationError.noLimit())
                    return@async Result.success(maxDurationMinutes)
                } else {
                    return@async Result.error(ParkingTransactionParkingAreaMaxDurationError.unknown())
                }

                Result.ResultType.ERROR -> return@async error(ParkingTransactionParkingAreaMaxDurationError.unknown())

                Result.ResultType.CANCELLED -> return@async Result.cancelled()

                else -> return@async error(ParkingTransactionParkingAreaMaxDurationError.unknown())
            }
        }

        return promise
    }

}
