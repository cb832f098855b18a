/*
 * Tracks the app's location permission level and pushes it to observers registered under
 * ObserverKeys. observe stores a Promise in a weak map and, inside an async task, notifies every
 * stored promise with the level read from the package manager. The three user methods push a given
 * level the same way. requestPermission runs on ComponentKit's main executor. It prompts the
 * current activity when fine location is not granted; otherwise it re-checks the runtime
 * permission into currentPermission.
 */
package dk.brarono.okbilistkit.components.models.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.bootstrap.AppState
import app.util.date.ObserverKey
import logging.Logger2 as Kog
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import java.io.IOException
import java.util.WeakHashMap

class LocationPermissionComponent : Component(), LocationPermissionComponentInterface {

    enum class LocationPermission {
        denied,
        granted,
        partiallyGranted;

        companion object {
            /**
             * Maps only the two PackageManager results and gives null for any other status, so
             * this lookup never produces partiallyGranted.
             */
            fun getLocationPermission(authorizationStatus: Int): LocationPermission? {
                return when (authorizationStatus) {
                    PackageManager.PERMISSION_DENIED -> {
                        denied
                    }
                    PackageManager.PERMISSION_GRANTED -> {
                        granted
                    }
                    else -> null
                }
            }
        }
    }

    private var currentPermission: LocationPermission? = null
    /**
     * Keys are held weakly, so an observer whose key is no longer referenced elsewhere can drop
     * out even without a call to stopObserving.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Void, IOException, LocationPermission>>()

    /**
     * Removal is handed to async, as registration is, so it may take effect after this call
     * returns.
     */
    override fun stopObserving(key: ObserverKey) {
        Runnable {
            if (observers.containsKey(key)) {
                observers.remove(key)
            }
        }.let { task ->
            async(task)
        }
    }

    /**
     * Pushes the given level to every observer as it is, without re-reading the system permission;
     * the granted and denied variants below do the same.
     */
    override fun userPartiallyGrantedPermission() {
        Runnable {
            notifyPermissionListeners(LocationPermission.partiallyGranted)
        }.let { task ->
            async(task)
        }
    }

    override fun userGrantedPermission() {
        Runnable {
            notifyPermissionListeners(LocationPermission.granted)
        }.let { task ->
            async(task)
        }
    }

    override fun userDeniedPermission() {
        Runnable {
            notifyPermissionListeners(LocationPermission.denied)
        }.let { task ->
            async(task)
        }
    }

    private fun askForLocationPermission() {

        val permissionCheck = AppState.appContext.packageManager
            .checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                AppState.appContext.packageName
            )
        // Only fine location counts as already granted, so with just coarse granted the user is
        // still prompted for both.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // With no current activity there is nothing to prompt from, so the request is dropped
            // and no observer is told.
            val activity = AppState.currentActivity.get() ?: return
            ActivityCompat.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                BaseActivity.LOCATION_PERMISSION_REQUEST_CODE
            )

        } else {
            doRuntimePermissionCheck()
        }
    }


    private fun doRuntimePermissionCheck() {
        // Checks run in order and the first match wins: fine granted gives granted, else coarse
        // granted gives partiallyGranted, else denied.
        when {
            ContextCompat.checkSelfPermission(
                AppState.appContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                currentPermission = LocationPermission.granted
            }

            ContextCompat.checkSelfPermission(
                AppState.appContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                currentPermission = LocationPermission.partiallyGranted
            }
            else -> {
                currentPermission = LocationPermission.denied
            }
        }
    }


    private fun getCurrentPermission(): LocationPermission {
        val permissionCoarse = AppState.appContext.packageManager
            .checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                AppState.appContext.packageName
            )
        // Example: fine denied but coarse granted skips the first branch and returns
        // partiallyGranted, while both denied returns denied.
        return when {
            permissionCoarse == PackageManager.PERMISSION_GRANTED -> {
                Kog.d("[LocationPermission] Current permission = granted")
                 LocationPermission.granted
            }

            AppState.appContext.packageManager.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                AppState.appContext.packageName
            ) == PackageManager.PERMISSION_GRANTED -> {
                Kog.d("[LocationPermission] Current permission = partially granted")
                 LocationPermission.partiallyGranted
            }
            else -> {
                Kog.d("[LocationPermission] Current permission = denied")
                 LocationPermission.denied
            }
        }
    }

    private fun notifyPermissionListeners(permission: LocationPermission) {
        // Every registered promise gets the same level; the null-safe call skips an entry that is
        // already gone when it is read.
        for (key in observers.keys) {
            observers[key]?.notify(permission)
        }
    }

    /**
     * The promise is returned before it is registered, because registration and the first
     * notification happen later inside the async task.
     */
    override fun observe(key: ObserverKey): Promise<Void, IOException, LocationPermission> {
        val ret = Promise<Void, IOException, LocationPermission>()
        Runnable {
            observers[key] = ret
            // The current level goes to all observers, not only the new one, so existing observers
            // get a repeat notification each time another key observes.
            notifyPermissionListeners(getCurrentPermission())
        }.let { task ->
            async(task)
        }
        return ret
    }


    override fun requestPermission(permission: LocationPermission) {
        Runnable {
            // Only a request for granted does anything; partiallyGranted and denied are ignored.
            when (permission) {
                LocationPermission.granted -> {
                    askForLocationPermission()
                }
                else -> {
                }
            }
        }.let { runnable ->
            ComponentKit.getMainExecutor().execute(runnable)
        }
    }
}
