/*
 * Opts the current device into the newsletter in three awaited steps: fetch the device, ask the
 * updater for a copy with the newsletter flag set to true, then save that copy.
 */
package dk.brarono.okbilistkit.components.models.newsletter

import app.device.DeviceProvider
import app.device.DeviceUpdater
import app.device2.DeviceSaver
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

class NewsletterRequestComponent(
    private val deviceProvider: DeviceProvider,
    private val deviceUpdateRequestComponent: DeviceUpdater,
    private val deviceUpdateNewsletter: DeviceSaver,
) : Component(), NewsLetterRequestComponentInterface {

    override fun signUpForNewsletter(): Promise<Device, Exception, Unit> = async { _ ->
        val device = deviceProvider.getDevice().waitForResult().value ?: return@async error(DeviceError.unknown())

        // If the device is missing, or the update returns no value, the work ends with
        // DeviceError.unknown before anything is saved.
        val performNewsletterUpdate =
            deviceUpdateRequestComponent.saveNewsletter(true, device).waitForResult().value
                ?: return@async error(DeviceError.unknown())
        // The save is awaited, so the promise settles only after it finishes; the promise then
        // succeeds with a null value.
        deviceUpdateNewsletter.saveDevice(performNewsletterUpdate).waitForResult()

        return@async success(null)
    }
}
