package dk.brarono.okbilistkit.components.models.remote_config

import android.util.Log

import androidx.camera.core.impl.d_2
import androidx.camera.core.x_2

import app.bootstrap.AppState

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import app.dispatch.FetchThrottleCallback

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import featureflags.FeatureFlag

import logging.Logger2

import org.json.JSONException

import parameters.ConfigValue
import parameters.ParameterResolver

import registry.RemoteConfigRegistry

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
        crashReporter.checkAvailable()
        return crashReporter.components.get(RemoteConfigRegistry::class.java).defaultConfig()
    }

    private fun setup() {
        val remoteConfig = getRemoteConfig() ?: return
        val fetchHandler = remoteConfig.f
        val minimumFetchInterval = fetchHandler.g.a.getLong(
            "minimum_fetch_interval_in_seconds",
            com.google.firebase.remoteconfig.internal.c_2.i
        )
        // Refresh the config, then process the requests queued while it was loading
        fetchHandler.e.b().l(
            fetchHandler.c,
            FetchThrottleCallback(fetchHandler, minimumFetchInterval)
        ).s(androidx.camera.extensions.a_2.u)
            .t(remoteConfig.b, d_2(remoteConfig))
            .c { task ->
                isFetchingStatusFromRemoteConfig = false
                // The fetch result decides whether later queries read the config or are answered
                // false.
                successfullyFetchedDataFromRemoteConfig = task.r()
                handlePotentialQueue()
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
            when {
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
            }
        }
        return promise
    }

    private fun isFeatureEnabledInRemoteConfig(featureFlag: FeatureFlag, promise: Promise<Boolean, Exception, Unit>) {
        val featureFlagRemoteConfigKey = modifyFeatureFlagToMatchRemoteConfig(featureFlag)
        val remoteConfig = getRemoteConfig() ?: return
        val parameterResolver = remoteConfig.g

        // Look up the key in the activated config first
        val activatedContainer = ParameterResolver.containerOf(parameterResolver.activatedCache)
        // A JSONException for a missing key counts as no value, so the lookup falls through to the
        // defaults.
        val activatedString: String? = if (activatedContainer != null) {
            try {
                activatedContainer.b.getString(featureFlagRemoteConfigKey)
            } catch (e: JSONException) {
                null
            }
        } else {
            null
        }

        // Stays false when neither the activated nor the default config holds the key.
        var isEnabled = false
        val configValue: ConfigValue
        if (activatedString != null) {
            val container = ParameterResolver.containerOf(parameterResolver.activatedCache)
            if (container != null) {
                // Hand the key and activated container to each registered listener
                synchronized(parameterResolver.listeners) {
                    for (listener in parameterResolver.listeners) {
                        parameterResolver.executor.execute(x_2(listener, featureFlagRemoteConfigKey, container))
                    }
                }
            }
            configValue = ConfigValue(activatedString, 2)
        } else {
            // Fall back to the default config
            var defaultString: String? = null
            val defaultsContainer = ParameterResolver.containerOf(parameterResolver.defaultsCache)
            if (defaultsContainer != null) {
                try {
                    defaultString = defaultsContainer.b.getString(featureFlagRemoteConfigKey)
                } catch (e: JSONException) {
                }
            }
            configValue = if (defaultString != null) {
                ConfigValue(defaultString, 1)
            } else {
                Log.w(
                    "FirebaseRemoteConfig",
                    String.format(
                        "No value of type '%s' exists for parameter key '%s'.",
                        "FirebaseRemoteConfigValue", featureFlagRemoteConfigKey
                    )
                )
                ConfigValue("", 0)
            }
        }

        val source = configValue.source
        // Source 0 is the case where neither config has the key, so the flag is reported disabled.
        if (source != 0) {
            val rawValue: String = if (source == 0) {
                ""
            } else {
                configValue.value
                    ?: throw IllegalArgumentException("Value is null, and cannot be converted to the desired type.")
            }
            // Strips leading and trailing characters up to and including space, so " true\n"
            // becomes "true".
            val trimmedValue = rawValue.trim { it <= ' ' }
            if (ParameterResolver.truePattern.matcher(trimmedValue).matches()) {
                isEnabled = true
            } else if (!ParameterResolver.falsePattern.matcher(trimmedValue).matches()) {
                throw IllegalArgumentException(
                    String.format("[Value: %s] cannot be converted to a %s.", trimmedValue, "boolean")
                )
            }
        }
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
