/*
 * Adds to AppUpdateCheckProvider a Boolean check that reports a non-update launch as false instead
 * of as an error.
 */
package dk.brarono.okbilistkit.components.models.application

import app.devicecache2.AppUpdateCheckProvider
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.cache.validity.DeviceCacheValidityUpdateCheckError

interface UpdatesComponentInterface : AppUpdateCheckProvider {
    override fun appDidUpdate(): Promise<Void, DeviceCacheValidityUpdateCheckError, Unit>
    fun checkAppDidUpdate(): Promise<Boolean, Exception, Unit>
}
