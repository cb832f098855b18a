package dk.brarono.okbilistkit.components.models.location

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import java.io.IOException

/**
 * Whether the device's GPS is switched on: asked once, or observed under a key until
 * stopObserving with the same key. showPermissionDialog asks the user to switch it on;
 * providersChanged is told by GPSProviderChangedReceiver when the device's location providers change.
 */
interface GPSComponentInterface {
    fun getCurrentGPSAvailability(): Promise<Boolean, IOException, Unit>
    fun observeGPSIsEnabled(key: ObserverKey): Promise<Unit, IOException, Boolean>
    fun stopObserving(key: ObserverKey)
    fun showPermissionDialog(key: ObserverKey)
    fun providersChanged()
}
