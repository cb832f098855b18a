/*
 * Returns a new AppLaunchObserverComponent, built with no arguments, on every invoke.
 */
package app.di

import dk.brarono.okbilistkit.components.models.application.launch.AppLaunchObserverComponent

object AppLaunchObserverProvider : () -> AppLaunchObserverComponent {
    override fun invoke() = AppLaunchObserverComponent()
}
