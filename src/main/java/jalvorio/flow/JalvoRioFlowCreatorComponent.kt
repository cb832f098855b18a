/*
 * Exposes a cache of onboarding message tasks through the onboardingTasks property. The default
 * constructor takes the cache object from ServiceLocator's lazy station component. The other
 * constructor builds a JSON file cache named message_tasks.json that serializes the task list.
 * Both fields are typed Any and cast to CacheStore on every access. The getter turns any exception
 * into null, while the setter lets it propagate.
 */
package jalvorio.flow

import services.ServiceLocator
import app.cache.CacheStore
import kotlinx.serialization.builtins.ListSerializer
import dk.brarono.componentkit2.Component
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import dk.brarono.okbilistkit.components.models.onboarding.MessagesTasksCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.station.FindStationComponentInterface
import app.cache.PersistentCache as JsonFileCache

class JalvoRioFlowCreatorComponent : Component {
    val logPrefix: Any
    val messageTasksCache: Any

    /**
     * The onboarding tasks kept in the task cache; null when none are stored (or they can't be
     * read). Setting null removes them.
     */
    @Suppress("UNCHECKED_CAST")
    var onboardingTasks: List<OnboardingMessageTask>?
        get() = try {
            (messageTasksCache as CacheStore<List<OnboardingMessageTask>>).readCache()
        } catch (e: Exception) {
            null
        }
        set(value) {
            // Type erasure means only the CacheStore type is checked at runtime; the element type
            // is not.
            val cache = messageTasksCache as CacheStore<List<OnboardingMessageTask>>
            // Assigning null deletes the stored entry instead of writing an empty list.
            if (value == null) cache.removeCache() else cache.writeCache(value)
        }

    constructor() : super() {
        logPrefix = "[JalvoRio] [JalvoRioFlowCreatorComponent] "
        // The lazy value is created on first access, so this constructor can trigger that
        // creation.
        messageTasksCache = (ServiceLocator.findStationComponentLazy as Lazy<*>).value as FindStationComponentInterface
    }

    constructor(cacheKeyProvider: MessagesTasksCacheKeyProviderProtocol) : super() {
        logPrefix = cacheKeyProvider
        messageTasksCache = JsonFileCache(
            "message_tasks.json",
            true,
            ListSerializer(OnboardingMessageTask.serializer())
        )
    }
}
