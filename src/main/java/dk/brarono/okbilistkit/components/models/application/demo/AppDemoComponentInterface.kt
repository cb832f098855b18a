package dk.brarono.okbilistkit.components.models.application.demo

/**
 * The demo mode: made available by a demo card, switched on and off from the demo menu, and
 * replaying a chosen location while on.
 */
interface AppDemoComponentInterface : AppDemoEnabledInterface, AppDemoConfigurationInterface {
    fun enableAppDemoMode()
    fun disableAppDemoMode()
    fun setDemoModeAvailable()
    fun setDemoModeUnavailable()
}
