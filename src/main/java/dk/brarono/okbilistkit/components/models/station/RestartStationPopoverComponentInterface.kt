/*
 * Declares restarting the station popover and observing, per key, whether it can be restarted,
 * delivered as Boolean notifications.
 */
package dk.brarono.okbilistkit.components.models.station

import dk.brarono.componentkit2.Promise
import java.io.IOException
import app.util.date.ObserverKey

interface RestartStationPopoverComponentInterface {
    fun restartStationPopover()
    fun observeCanRestartStationPopover(observerKey: ObserverKey): Promise<Unit, IOException, Boolean>
}
