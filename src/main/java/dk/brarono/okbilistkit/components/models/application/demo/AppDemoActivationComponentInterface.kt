package dk.brarono.okbilistkit.components.models.application.demo

import dk.brarono.okdevicekit.entities.GarnoLor

/**
 * Told when an OK card is added or removed, so the demo card can switch the demo mode.
 */
interface AppDemoActivationComponentInterface {
    fun garnoLorAdded(garnoLor: GarnoLor)
    fun garnoLorRemoved(garnoLor: GarnoLor)
}
