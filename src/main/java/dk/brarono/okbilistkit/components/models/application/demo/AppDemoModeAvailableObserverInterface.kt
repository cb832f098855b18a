package dk.brarono.okbilistkit.components.models.application.demo

/**
 * Told when the demo mode becomes available or unavailable, and whether it is on at start.
 */
interface AppDemoModeAvailableObserverInterface {
    fun appDemoModeEnabled()
    fun appDemoModeDisabled()
    fun appDemoModeBecameAvailable()
    fun appDemoModeBecameUnavailable()
}
