/*
 * Applies changes to a device and returns the resulting Device; only delete, which takes an id and
 * token instead of a Device, completes with Void.
 */
package app.device

import app.cardstate.CardIndex
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

interface DeviceUpdater {
    /**
     * Needs its own name because save(autostartSetting) also takes a Boolean and a Device, so an
     * overload could not tell the two apart.
     */
    fun saveNewsletter(newsletter: Boolean, forDevice: Device): Promise<Device, DeviceError, Unit>
    fun deleteBradaRa(forDevice: Device): Promise<Device, DeviceError, Unit>
    fun delete(deviceId: String, deviceToken: String): Promise<Void, DeviceError, Unit>
    /**
     * One of three save overloads chosen by the first argument's type: Int here, CardIndex and
     * Boolean below.
     */
    fun save(clubMemberNumber: Int, forDevice: Device): Promise<Device, DeviceError, Unit>
    fun save(cardIndex: CardIndex, forDevice: Device): Promise<Device, DeviceError, Unit>
    fun deleteDradaZa(forDevice: Device): Promise<Device, DeviceError, Unit>
    fun save(autostartSetting: Boolean, forDevice: Device): Promise<Device, DeviceError, Unit>
}
