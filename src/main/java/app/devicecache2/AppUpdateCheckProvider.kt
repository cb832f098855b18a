/*
 * Exposes one asynchronous check, appDidUpdate, whose promise can fail with
 * DeviceCacheValidityUpdateCheckError.
 */
package app.devicecache2

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.cache.validity.DeviceCacheValidityUpdateCheckError

interface AppUpdateCheckProvider {
    fun appDidUpdate(): Promise<Void, DeviceCacheValidityUpdateCheckError, Unit>
}
