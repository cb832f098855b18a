package dk.brarono.okbilistkit.components.models.application.demo

/**
 * Tells the user that the demo mode is about to be switched on or off.
 */
interface AppDemoActivationInformerInterface {
    fun informWillActivate()
    fun informWillDeactivate()
}
