/*
 * Keeps remote settings in memory, seeded asynchronously from a persistent cache at construction,
 * fetched from the request component on demand while memory is empty, and replaced by an explicit
 * refresh. Each newly fetched value is stored in memory and serialized into the cache under the
 * provider's key. A refresh also pushes it to registered remote observers, but only when it
 * differs from the held value. Local settings come from a LocalSettingsStore, and changing the map
 * filter notifies local observers. Observers sit in WeakHashMaps keyed by ObserverKey, so an entry
 * is dropped once its key is no longer strongly referenced elsewhere.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.models

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.entities.LocalSettings
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettingsResult
import dk.brarono.okbilistkit.components.models.application.configuration.models.deprecation.RemoteAppSettingsDeprecationDelegate
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsComponentProtocol
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsRequestError
import dk.brarono.okbilistkit.components.models.application.configuration.models.protocols.RemoteSettingsRequestProtocol
import dk.brarono.okbilistkit.entities.find.MapFilter
import app.settings.PromiseErrors
import app.util.date.ObserverKey
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import logging.Logger
import java.io.IOException
import java.util.WeakHashMap

internal class RemoteSettingsComponent(
    private val remoteSettingsRequestComponent: RemoteSettingsRequestProtocol,
    private val serializationComponent: LocationMessagesStore,
    private val cacheComponent: CacheComponentInterface,
    private val remoteSettingsCacheKeyProvider: RemoteSettingsCacheKeyProviderProtocol,
    private val deprecationDelegate: RemoteAppSettingsDeprecationDelegate
) : Component(), RemoteSettingsComponentProtocol {

    // ---- State ----
    private var memoryRemoteSettings: RemoteSettings? = null
    private val localStore = LocalSettingsStore()

    // ---- Behavior ----
    private val remoteSettingsObservers = WeakHashMap<ObserverKey, Promise<Unit, Exception, RemoteSettings>?>()
    private val localSettingsObservers = WeakHashMap<ObserverKey, Promise<Unit, Exception, LocalSettings>?>()

    /**
     * The cache error is discarded here: a failed or empty read leaves memoryRemoteSettings null,
     * and getRemoteSettings then falls back to the network.
     */
    init {
        async {
            memoryRemoteSettings = cachedRemoteSettings().waitForResult().value
        }
    }

    // ---- Cache management
    private fun cachedRemoteSettings(): Promise<RemoteSettings, IOException, Void> {
        // The promise is completed before it is returned, because every inner call blocks on
        // waitForResult.
        val promise = Promise<RemoteSettings, IOException, Void>()
        try {
            // Retrieve data from cache
            val result = cacheComponent.retrieveData(remoteSettingsCacheKeyProvider.remoteSettingsCacheKey()).waitForResult()
            // Mapping: a cache value leads to deserialization; no value but an error gives
            // deserializationError; no value and no error gives a plain IOException.
            when (result.value != null) {
                false -> when (result.error != null) {
                    true -> promise.returnError(
                        ApplicationSettingsError(ApplicationSettingsError.ApplicationSettingsErrorType.deserializationError)
                    )
                    else -> promise.returnError(IOException())
                }
                // Deserialize cache payload
                true -> {
                    // If deserialization is successful, return value. Otherwise return an error
                    serializationComponent.deserialize<RemoteSettings>(result.value, RemoteSettings::class.java).waitForResult().let { res ->
                        if (res.value == null) {
                            // The same mapping applies to the deserializer's result: an error
                            // gives deserializationError, and a null value without an error gives
                            // a plain IOException.
                            if (res.error != null) {
                                promise.returnError(ApplicationSettingsError(ApplicationSettingsError.ApplicationSettingsErrorType.deserializationError))
                            } else {
                                promise.returnError(IOException())
                            }
                        } else {
                            promise.returnValue(res.value)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while retrieving or deserializing is turned into an IO error on
            // the same promise instead of propagating.
            PromiseErrors.returnIoError(promise)
        }
        return promise
    }

    // ---- Remote settings retrieval
    private fun getRemoteSettings(): Promise<RemoteSettings, Exception, Unit> {
        val promise = Promise<RemoteSettings, Exception, Unit>()
        async {
            // Try to use cached remote settings if possible
            val cached = memoryRemoteSettings
            // Memory wins whenever it is set, so this path never contacts the network again; only
            // refreshRemoteSettings replaces the held value.
            if (cached != null) {
                promise.returnValue(cached)
            } else {
                // Blocks on the request, and only the value is read, so any failure, whatever its
                // cause, is reported as settingsUnavailable.
                val settings = remoteSettingsRequestComponent.remoteSettings().waitForResult().value
                if (settings == null) {
                    Logger.log("[ApplicationSettingsComponent]: Failed to fetch cloud app settings.")
                    promise.returnError(ApplicationSettingsError(ApplicationSettingsError.ApplicationSettingsErrorType.settingsUnavailable))
                } else {
                    Logger.log("[ApplicationSettingsComponent]: Did fetch cloud app settings because cache was empty.")
                    memoryRemoteSettings = settings
                    // Memory and cache are updated before the caller's promise resolves. Observers
                    // are not notified on this path.
                    persist(settings)
                    promise.returnValue(settings)
                }
            }
        }
        return promise
    }

    // ---- Local settings retrieval
    override fun localSettings(): Promise<LocalSettings, Exception, Unit> =
        async { _ -> success(localStore.localApplicationSettings()) }

    // ---- Observation handling
    override fun observeLocalSettings(observerKey: ObserverKey): Promise<Unit, Exception, LocalSettings> {
        val promise = Promise<Unit, Exception, LocalSettings>()
        async {
            localSettingsObservers[observerKey] = promise
        }
        return promise
    }

    override fun observeRemoteSettings(observerKey: ObserverKey): Promise<Unit, Exception, RemoteSettings> {
        val promise = Promise<Unit, Exception, RemoteSettings>()
        async {
            remoteSettingsObservers[observerKey] = promise
        }
        return promise
    }

    override fun refreshRemoteSettings() {
        // The result is handled on this component's executor. Only a RemoteSettingsRequestError is
        // reported to the deprecation delegate as an error; any other outcome, including a null
        // value, is reported as success.
        remoteSettingsRequestComponent.remoteSettings().onResult({ result ->
            when (val error = result.error) {
                is RemoteSettingsRequestError -> deprecationDelegate.handleRemoteAppSettingsResult(
                    RemoteSettingsResult.error(error)
                )
                else -> {
                    deprecationDelegate.handleRemoteAppSettingsResult(RemoteSettingsResult.success)
                    result.value?.let { cloudAppSettings ->
                        if (cloudAppSettings != memoryRemoteSettings) {
                            memoryRemoteSettings = cloudAppSettings
                            persist(cloudAppSettings)
                            notifyCloudAppSettingsObserversOfChanged(cloudAppSettings)
                        }
                    }
                }
            }
        }, executor)
    }

    override fun remoteSettings(): Promise<RemoteSettings, Exception, Unit> = getRemoteSettings()

    // ---- Settings persisting
    private fun persist(cloudAppSettings: RemoteSettings) {
        // If serialization yields no value, caching is skipped silently and the in-memory copy
        // stays the only copy.
        val data = serializationComponent.serialize(cloudAppSettings).waitForResult().value ?: return
        cacheComponent.persist(data, remoteSettingsCacheKeyProvider.remoteSettingsCacheKey())
    }

    // ---- Observer notification
    private fun notifyCloudAppSettingsObserversOfChanged(settings: RemoteSettings) {
        // Entries whose promise is null are skipped; keys already collected by the WeakHashMap are
        // no longer iterated.
        remoteSettingsObservers.forEach {
            it.value?.notify(settings)
        }
    }

    private fun notifyLocalAppSettingsResultObserversOf(settings: LocalSettings) {
        localSettingsObservers.forEach {
            it.value?.notify(settings)
        }
    }

    /**
     * The store write happens before the notification inside the same async block, so observers
     * always receive settings that include the new filter.
     */
    override fun setMapFilterType(mapFilterType: MapFilter) {
        async {
            localStore.mapFilter = mapFilterType
            // Observers get settings rebuilt from the store, which holds mapFilterType even when
            // it could not be persisted.
            notifyLocalAppSettingsResultObserversOf(localStore.localApplicationSettings())
        }
    }

    /**
     * Extends IOException so it fits the IOException error type of cachedRemoteSettings and can
     * also be returned through Exception-typed promises.
     */
    class ApplicationSettingsError(
        val applicationSettingsErrorType: ApplicationSettingsErrorType
    ) : IOException() {
        enum class ApplicationSettingsErrorType {
            settingsUnavailable, serializationError, deserializationError
        }
    }
}
