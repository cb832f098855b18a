/*
 * Answers whether this launch follows an app update, using the launch mode from the injected
 * provider. Both public methods run on async and block there on waitForResult. They differ in how
 * they treat an unknown mode. appDidUpdate treats it as a success, while checkAppDidUpdate fails
 * with a plain Exception.
 */
package dk.brarono.okbilistkit.components.models.application

import applaunch.AppLaunchMode
import applaunch.AppLaunchModeProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okdevicekit.components.cache.validity.DeviceCacheValidityUpdateCheckError

class UpdatesComponent(
    private val appLaunchComponent: AppLaunchModeProvider
) : Component(),
    UpdatesComponentInterface {

    /**
     * The caller learns only success or the didNotUpdate error; no value is delivered.
     */
    override fun appDidUpdate(): Promise<Void, DeviceCacheValidityUpdateCheckError, Unit> =
        async { promise -> runAppDidUpdate(this, promise) }

    /**
     * Examples: an updated mode gives true, any other known mode gives false, and an unknown mode
     * gives an error.
     */
    override fun checkAppDidUpdate(): Promise<Boolean, Exception, Unit> =
        async { promise -> runCheckAppDidUpdate(this, promise) }

    companion object {

        // An unknown launch mode counts as updated; any mode other than updated is an error.
        private fun runAppDidUpdate(
            component: UpdatesComponent,
            promise: Promise<Void, DeviceCacheValidityUpdateCheckError, Unit>
        ): Result<Void?, DeviceCacheValidityUpdateCheckError> =
            when (component.appLaunchComponent.appLaunchMode().waitForResult().value) {
                null -> component.success(null)
                AppLaunchMode.updated -> component.success(null)
                else -> component.error(
                    DeviceCacheValidityUpdateCheckError
                        .didNotUpdate
                )
            }

        private fun runCheckAppDidUpdate(
            component: UpdatesComponent,
            promise: Promise<Boolean, Exception, Unit>
        ): Result<Boolean, Exception> =
            when (val launchMode = component.appLaunchComponent.appLaunchMode().waitForResult().value) {
                null -> component.error(Exception())
                else -> component.success(launchMode == AppLaunchMode.updated)
            }
    }
}
