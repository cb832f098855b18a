/*
 * Turns the cached key strings into a list of `FeatureFlag` values and publishes it on `stream`.
 * When `enableAllFeatureFlags` is set, every flag is emitted once and the cache keys are never
 * observed. `isFeatureFlagEnabled` reads that stream and, if asked, also checks remote config.
 */
package dk.brarono.okbilistkit.components.models.feature_flags

import app.bootstrap.BuildConfig
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.remote_config.RemoteConfigFeatureAvailabilityComponentProtocol
import featureflags.AppStore
import featureflags.FeatureFlag
import logging.Logger2
import app.device.CacheKeyObserver
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import utils.containsFeatureFlag

class FeatureFlagComponent constructor(
    private val featureFlagComponentServiceProvider: CacheKeyObserver,
    private val enableAllFeatureFlags: Boolean,
    private val remoteConfigFeatureAvailabilityComponent: RemoteConfigFeatureAvailabilityComponentProtocol,
) : Component(), AppStore {

    private val observerKey = ObserverKey()
    override val stream = ObservableStream<ObserverKey, Exception, List<FeatureFlag>>(::async)

    init {
        async {
            if (enableAllFeatureFlags) {
                // This is the only emission in this mode, so the stream never changes afterwards.
                stream.emit(FeatureFlag.values().asList())
            } else {
                featureFlagComponentServiceProvider.observeCacheKeys(observerKey)
                    .onNotification(executor, ::parseFeatureFlagStrings)
            }
        }
    }

    /**
     * When `enableAllFeatureFlags` is set, this resolves true without consulting the stream or
     * remote config. Otherwise a flag missing from the current list gives false. If
     * `checkRemoteConfig` is set, remote config decides; if not, the result is true.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag, checkRemoteConfig: Boolean): Promise<Boolean, Exception, Unit> {
        val promise = Promise<Boolean, Exception, Unit>()
        async {
            if (enableAllFeatureFlags) {
                promise.returnValue(true)
            } else {
                stream.promise()
                    .mapValue({ featureFlags ->
                        if (!featureFlags.containsFeatureFlag(featureFlag)) {
                            promise.returnValue(false)
                            return@mapValue
                        }
                        if (checkRemoteConfig) {
                            remoteConfigFeatureAvailabilityComponent
                                .isFeatureEnabledInRemoteConfig(featureFlag)
                                .mapValue({ promise.returnValue(it) }, executor)
                        } else {
                            promise.returnValue(true)
                        }
                    }, executor)
            }
        }
        // Returned at once and completed later on the executor.
        return promise
    }

    override fun featureFlags(): Promise<List<FeatureFlag>, Exception, Unit> = stream.promise()

    private fun parseFeatureFlagStrings(featureFlagStrings: List<String>) {
        val featureFlags = mutableListOf<FeatureFlag>()

        // Matching is by case-insensitive prefix, and unknown strings are dropped. The list is not
        // deduplicated, so both EV keys can each add `evCharging`.
        featureFlagStrings.forEach {
            val featureFlag = when {
                it.startsWith("ny-onboarding", ignoreCase = true) -> FeatureFlag.newOnboarding
                // The in-house EV key enables `evCharging` in every build type except release.
                it.startsWith("el-ladning-inhouse", ignoreCase = true) -> {
                    when (BuildConfig.BuildSettings.BUILD_TYPE) {
                        "release" -> null
                        else -> FeatureFlag.evCharging
                    }
                }
                // The consumer flag shares this prefix and is handled below
                it.startsWith("e-mobilitet", ignoreCase = true)
                    && !it.startsWith("e-mobilitet-privat", ignoreCase = true) -> {
                    // Example: "E-Mobilitet-Firma" gives `evCharging` only in a release build of
                    // the business flavor, and nothing otherwise.
                    when {
                        BuildConfig.BuildSettings.BUILD_TYPE == "release"
                            && BuildConfig.BuildSettings.FLAVOR == "business" -> FeatureFlag.evCharging
                        else -> null
                    }
                }
                // Example: "e-mobilitet-privat" gives `evCharging` only in a release build of the
                // consumer flavor.
                it.startsWith("e-mobilitet-privat", ignoreCase = true) -> {
                    when {
                        BuildConfig.BuildSettings.BUILD_TYPE == "release"
                            && BuildConfig.BuildSettings.FLAVOR == "consumer" -> FeatureFlag.evCharging
                        else -> null
                    }
                }
                it.startsWith("sponsor-ikoner", ignoreCase = true) -> FeatureFlag.sponsorIcons
                else -> null
            }
            if (featureFlag != null) featureFlags.add(featureFlag)
        }

        Logger2.logError("[FeatureFlags] $featureFlags")

        // Each cache-key notification replaces the whole list; earlier flags are not merged in.
        stream.emit(featureFlags)
    }
}
