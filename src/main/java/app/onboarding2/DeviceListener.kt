/*
 * Receives a Device from which implementers load its feature flags.
 */
package app.onboarding2

import dk.brarono.okdevicekit.entities.Device

interface DeviceListener {
    fun loadFeatureFlags(device: Device)
}
