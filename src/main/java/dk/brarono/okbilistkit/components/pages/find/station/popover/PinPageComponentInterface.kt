package dk.brarono.okbilistkit.components.pages.find.station.popover

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationType

/**
 * What the PIN page shows: which biometric kind protects a saved PIN on this device.
 */
interface PinPageComponentInterface {
    fun biometricAuthenticationType(): Promise<BiometricAuthenticationType, Exception, Void>
}
