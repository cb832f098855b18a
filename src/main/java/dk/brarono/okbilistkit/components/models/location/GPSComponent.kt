/*
 * Keeps one promise per ObserverKey and pushes the current GPS state to it when it registers and
 * whenever providersChanged runs. Every read and change of the observer map happens inside async.
 * stopObserving completes a promise and drops it.
 */
package dk.brarono.okbilistkit.components.models.location

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import app.bootstrap.AppState
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import java.io.IOException
import java.util.WeakHashMap

/**
 * Reads whether the device's GPS provider is on, and tells observers each time the location
 * providers change.
 */
class GPSComponent : Component(), GPSComponentInterface {

    /**
     * WeakHashMap holds keys weakly, so an observer whose key is no longer referenced elsewhere
     * drops out without stopObserving.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Unit, IOException, Boolean>>()

    override fun getCurrentGPSAvailability(): Promise<Boolean, IOException, Unit> = async { _ -> success(isGPSEnabled()) }

    override fun observeGPSIsEnabled(key: ObserverKey): Promise<Unit, IOException, Boolean> {
        val promise = Promise<Unit, IOException, Boolean>()
        async {
            observers[key] = promise
            // The new observer gets the current state at once instead of waiting for the next
            // provider change.
            promise.notify(isGPSEnabled())
        }
        return promise
    }

    override fun stopObserving(key: ObserverKey) {
        // Completing the promise with Unit tells the observer its stream has ended.
        async { observers.remove(key)?.returnValue(Unit) }
    }

    /**
     * With GPS off, opens the system's location settings from the activity on screen.
     */
    override fun showPermissionDialog(key: ObserverKey) {
        async {
            if (isGPSEnabled()) return@async
            ComponentKit.getMainExecutor().execute {
                // With no current activity nothing is opened; the start is moved onto the main
                // executor.
                AppState.currentActivity.get()?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }

    override fun providersChanged() {
        async {
            val enabled = isGPSEnabled()
            observers.values.forEach { it.notify(enabled) }
        }
    }

    private fun isGPSEnabled(): Boolean {
        // Reports GPS as off when the system does not return a LocationManager.
        val manager = AppState.appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
