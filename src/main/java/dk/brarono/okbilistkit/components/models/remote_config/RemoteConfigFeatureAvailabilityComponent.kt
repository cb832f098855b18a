package dk.brarono.okbilistkit.components.models.remote_config

import app.bootstrap.AppState

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import featureflags.FeatureFlag

import logging.Logger2

/**
 * Answers feature flag queries from the remote config and holds any query made before the initial
 * fetch finishes.
 */
class RemoteConfigFeatureAvailabilityComponent: Component(), RemoteConfigFeatureAvailabilityComponentProtocol {

    //region Vars
    private var successfullyFetchedDataFromRemoteConfig = false
    private var queuedFeatureFlagAndResponses: MutableList<QueuedFeatureFlagAndResponse> = ArrayList()
    /**
     * Starts true so that queries made before setup completes are queued rather than answered
     * false.
     */
    private var isFetchingStatusFromRemoteConfig = true
    //endregion

    init {
        // Setup runs asynchronously, and every query is queued until its fetch callback fires.
        async { setup() }
    }

    //region Private

    private fun getRemoteConfig(): FirebaseRemoteConfig? {
        val crashReporter = AppState.crashReporter
        if (crashReporter == null) {
            Logger2.e("Failed to find Firebase app for init of Firestore")
            return null
        }
        return FirebaseRemoteConfig.getInstance(crashReporter)
    }

    private fun setup() {
        val remoteConfig = getRemoteConfig()
        if (remoteConfig == null) {
            // Without a config, the queries queued so far are answered false.
            synchronized(this) {
                isFetchingStatusFromRemoteConfig = false
                queuedFeatureFlagAndResponses.forEach { it.response.returnValue(false) }
                queuedFeatureFlagAndResponses = ArrayList()
            }
            return
        }
        // Refresh the config, then process the requests queued while it was loading
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                synchronized(this) {
                    isFetchingStatusFromRemoteConfig = false
                    // The fetch result decides whether later queries read the config or are answered
                    // false.
                    successfullyFetchedDataFromRemoteConfig = task.isSuccessful
                    handlePotentialQueue()
                }
            }
    }

    /**
     * Answers every query queued during the fetch, then starts an empty queue.
     */
    private fun handlePotentialQueue() {
        queuedFeatureFlagAndResponses.forEach {
            isFeatureEnabledInRemoteConfig(it.featureFlag, it.response)
        }
        queuedFeatureFlagAndResponses = ArrayList()
    }

    /**
     * Returns `true` when the `Firebase Remote Config` remote config is on - returns `false` otherwise.
     */
    override fun isFeatureEnabledInRemoteConfig(featureFlag: FeatureFlag): Promise<Boolean, Exception, Unit> {
        val promise = Promise<Boolean, Exception, Unit>()
        async {
            // A query is queued while fetching, answered from the config after a successful fetch,
            // and answered false after a failed fetch.
            synchronized(this@RemoteConfigFeatureAvailabilityComponent) { when {
                isFetchingStatusFromRemoteConfig -> {
                    queuedFeatureFlagAndResponses.add(QueuedFeatureFlagAndResponse(featureFlag, promise))
                }
                successfullyFetchedDataFromRemoteConfig -> {
                    isFeatureEnabledInRemoteConfig(featureFlag, promise)
                }
                else -> {
                    // Attempted to check remote config even though setup failed.
                    promise.returnValue(false)
                }
            } }
        }
        return promise
    }

    private fun isFeatureEnabledInRemoteConfig(featureFlag: FeatureFlag, promise: Promise<Boolean, Exception, Unit>) {
        val featureFlagRemoteConfigKey = modifyFeatureFlagToMatchRemoteConfig(featureFlag)
        val remoteConfig = getRemoteConfig() ?: return

        // The activated config is read first, then the defaults. A key in neither (the static
        // source) reports the flag disabled; a value that is not a boolean throws.
        val configValue = remoteConfig.getValue(featureFlagRemoteConfigKey)
        val isEnabled = configValue.source != FirebaseRemoteConfig.VALUE_SOURCE_STATIC && configValue.asBoolean()
        promise.returnValue(isEnabled)
    }

    /**
     * Replaces every `-` in the feature flag's string value with `_` to form the remote config parameter key.
     */
    private fun modifyFeatureFlagToMatchRemoteConfig(
        featureFlag: FeatureFlag
    ): String {
        // For example, "new-checkout" becomes "new_checkout".
        return featureFlag.stringValue.replace("-", "_")
    }
    //endregion

    data class QueuedFeatureFlagAndResponse(val featureFlag: FeatureFlag, val response: Promise<Boolean, Exception, Unit>)
}
