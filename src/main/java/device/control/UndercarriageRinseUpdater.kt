package device.control

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.VehicleError

/**
 * Stores the undercarriage rinse setting on the device; the value is the stored setting.
 */
interface UndercarriageRinseUpdater {
    fun updateUndercarriageRinse(value: Boolean): Promise<Boolean, VehicleError, Unit>
}
