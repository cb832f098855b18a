/*
 * Registers an observer key and returns a promise that receives wash success notifications.
 */
package dk.brarono.okbilistkit.components.models.station.wash

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey
import java.io.IOException

interface WashSuccessfulMonitoringProtocol {
    fun observeWashSuccesful(observerKey: ObserverKey): Promise<Unit, IOException, WashSuccessfulStatus>
}
