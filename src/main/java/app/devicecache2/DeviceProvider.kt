/*
 * Source of a Device. DeviceCacheComponent implements it by pulling the device for the cached id.
 */
package app.devicecache2

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.cache.validity.DeviceCacheValidity
import dk.brarono.okdevicekit.entities.Device

interface DeviceProvider {
    fun device(): Promise<Device, java.lang.Exception, DeviceCacheValidity>
}
