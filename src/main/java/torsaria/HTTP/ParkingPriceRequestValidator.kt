/*
 * Decides whether a parking period is valid and logs an entry with defined error 20020 when it is
 * not. The end must come after the given start or, with no start, after the current time.
 */
package torsaria.HTTP

import dk.brarono.parkingkit.entities.ParkingRequestError
import java.util.Date
import logging.Logger2
import servertime.ParkingServerTimeComponent

class ParkingPriceRequestValidator(val parkingServerTimeComponent: ParkingServerTimeComponent)
    : ParkingPriceRequestValidatorProtocol {

    override fun isPeriodValid(startTime: Date?, endTime: Date): Boolean {
        var valid: Boolean
        if (startTime != null) {
            // Date.before is strict, so a start equal to endTime is invalid.
            valid = startTime.before(endTime)
        } else {
            // Without a start, server time is used, falling back to the device clock when the
            // server value is null; e.g. server 12:00 and end 12:05 gives true.
            val currTime = parkingServerTimeComponent.currentTime().waitForResult().value ?: Date()
            valid = currTime.before(endTime)
            if (!valid) {
                Logger2.log(ParkingRequestError.definedError(20020).toString() + " End time is before now. Current time = " + currTime + ", end time = " + endTime)
                return valid
            }
        }
        if (!valid) {
            Logger2.log(ParkingRequestError.definedError(20020).toString() + " End time is before now. Current time = " + startTime + ", end time = " + endTime)
        }
        return valid
    }
}
