/*
 * Interface for fetching the current server time as a promise and reading its diagnostics.
 */
package torsaria.flowcomponents.parking.product_selection

import dk.brarono.componentkit2.Promise

import java.util.Date

interface ParkingServerTimeComponentProtocol {
    fun currentTime(): Promise<Date, Exception, Unit>
    fun diagnostics(): ParkingServerTimeDiagnostics
}
