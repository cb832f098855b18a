/*
 * Closed set of parking product selection failures; because the class is sealed, a when over it
 * can be exhaustive.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException
import java.util.Date

sealed class ParkingProductSelectionError : HandleableException() {
    class cancelled : ParkingProductSelectionError()

    class vehicleNotAvailable : ParkingProductSelectionError()

    class unknown : ParkingProductSelectionError()

    /**
     * The only case that carries data: how far the request went past the limit in days and hours,
     * plus the latest end time allowed. As a data class it compares by value; the other cases
     * compare by identity.
     */
    data class maxDurationExceeded(
      val daysExceeded: Int,
      val hoursExceeded: Int,
      val maxAllowedEndTime: Date,
    ) : ParkingProductSelectionError()

    class parkingNotFound : ParkingProductSelectionError()

    class connectionError : ParkingProductSelectionError()
}
