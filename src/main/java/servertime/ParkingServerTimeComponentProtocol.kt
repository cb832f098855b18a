package servertime

import dk.brarono.componentkit2.Promise
import java.util.Date

/**
 * Asks the parking server for its current time.
 */
interface ParkingServerTimeComponentProtocol {
    fun fetchServiceTime(): Promise<Date, Exception, Unit>
}
