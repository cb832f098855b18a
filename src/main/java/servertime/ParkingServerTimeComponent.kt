package servertime

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.util.Date
import torsaria.flowcomponents.parking.product_selection.ParkingServerTimeComponentProtocol as ParkingServerTimeDiagnosticsProtocol
import torsaria.flowcomponents.parking.product_selection.ParkingServerTimeDiagnostics

/**
 * The parking server's clock as seen from this device. The server time is fetched on first use and
 * kept as an offset to the device clock; until a fetch succeeds, the device clock is used and each
 * call tries the server again.
 */
class ParkingServerTimeComponent(
    private val requestComponent: ParkingServerTimeComponentProtocol,
    private val deviceClock: () -> Long = { System.currentTimeMillis() }
) : Component(), DateProvider, ParkingServerTimeDiagnosticsProtocol {

    private var offsetMillis: Long? = null
    private var latestDate: Date? = null

    override fun currentTime(): Promise<Date, Exception, Unit> = async { _ ->
        val offset = offsetMillis ?: fetchOffset()
        val date = Date(deviceClock() + (offset ?: 0L))
        latestDate = date
        success(date)
    }

    override fun diagnostics(): ParkingServerTimeDiagnostics =
        ParkingServerTimeDiagnostics(isUsingServerTime = offsetMillis != null, latestDate = latestDate)

    private fun fetchOffset(): Long? {
        val serverTime = requestComponent.fetchServiceTime().waitForResult().value ?: return null
        return (serverTime.time - deviceClock()).also { offsetMillis = it }
    }
}
