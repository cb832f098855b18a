/*
 * Answers server-time queries from the device clock. currentTime resolves with a new Date, and
 * diagnostics always reports that server time is in use.
 */
package dk.brarono.okbilistkit.components.models.parking.hardcoded_components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.util.Date

import torsaria.flowcomponents.parking.product_selection.ParkingServerTimeComponentProtocol
import torsaria.flowcomponents.parking.product_selection.ParkingServerTimeDiagnostics

class HardcodedParkingServerTimeComponent: Component(), ParkingServerTimeComponentProtocol {
    override fun currentTime(): Promise<Date, Exception, Unit> = async { _ ->
        success(Date())
    }

    override fun diagnostics(): ParkingServerTimeDiagnostics {
        // A new Date is built on each call, so latestDate is the time of this call, not of an
        // earlier currentTime result.
        return ParkingServerTimeDiagnostics(isUsingServerTime = true, latestDate = Date())
    }
}
