/*
 * Contract for tracking location permission. Callers observe with a key and stop with the same
 * key, report the user's answer through the three user methods, and request a permission by level.
 */
package dk.brarono.okbilistkit.components.models.location

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import java.io.IOException

interface LocationPermissionComponentInterface {
    fun stopObserving(key: ObserverKey)
    fun userPartiallyGrantedPermission()
    fun userGrantedPermission()
    fun userDeniedPermission()
    fun observe(key: ObserverKey): Promise<Void, IOException, LocationPermissionComponent.LocationPermission>
    fun requestPermission(permission: LocationPermissionComponent.LocationPermission)
}
