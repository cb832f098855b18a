package featureflags

import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise

/**
 * The feature flags switched on for this device: the current list, its changes, and whether one
 * flag is on (optionally also in the remote config).
 */
interface AppStore {
    val stream: ObservableStream<ObserverKey, Exception, List<FeatureFlag>>
    fun isFeatureFlagEnabled(featureFlag: FeatureFlag, checkRemoteConfig: Boolean): Promise<Boolean, Exception, Unit>
    fun featureFlags(): Promise<List<FeatureFlag>, Exception, Unit>
}
