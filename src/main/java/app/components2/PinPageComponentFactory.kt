/*
 * Creates a pin page backed by the biometric authentication member of the componentProvider held
 * by AppComponentFactory.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.find.station.popover.PinPageComponent

object PinPageComponentFactory : () -> Any {
    override fun invoke(): Any {
        return PinPageComponent(
            AppComponentFactory.instance.componentProvider.biometricAuthentication
        )
    }
}
