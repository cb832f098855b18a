/*
 * Returns a new RemoteConfigFeatureAvailabilityComponent, which takes no constructor arguments, on
 * each invoke.
 */
package app.di

import dk.brarono.okbilistkit.components.models.remote_config.RemoteConfigFeatureAvailabilityComponent

object RemoteConfigFeatureProvider : () -> RemoteConfigFeatureAvailabilityComponent {
    override fun invoke() = RemoteConfigFeatureAvailabilityComponent()
}
