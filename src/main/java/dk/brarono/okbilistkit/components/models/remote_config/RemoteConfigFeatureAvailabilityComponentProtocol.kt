package dk.brarono.okbilistkit.components.models.remote_config

import dk.brarono.componentkit2.Promise

import featureflags.FeatureFlag

interface RemoteConfigFeatureAvailabilityComponentProtocol {
    /**
     * Returns `true` when the given FeatureFlag is ON within the Firebase Remote Config remote config - returns `false` otherwise.
     */
    fun isFeatureEnabledInRemoteConfig(featureFlag: FeatureFlag): Promise<Boolean, Exception, Unit>
}
