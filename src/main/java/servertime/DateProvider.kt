package servertime

import dk.brarono.componentkit2.Promise
import java.util.Date

/**
 * Gives the time that parking prices and end times are checked against.
 */
interface DateProvider {
    fun currentTime(): Promise<Date, Exception, Unit>
}
