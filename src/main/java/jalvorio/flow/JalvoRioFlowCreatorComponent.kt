package jalvorio.flow

import services.ServiceLocator
import coroutines.SerializerFactory
import dk.brarono.componentkit2.Component
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import dk.brarono.okbilistkit.components.models.onboarding.MessagesTasksCacheKeyProviderProtocol
import dk.brarono.okbilistkit.components.models.station.FindStationComponentInterface
import storage.JsonFileCache

/**
 * Both fields are typed Any, and each constructor fills them with different kinds of values.
 */
class JalvoRioFlowCreatorComponent : Component {
    val logPrefix: Any
    val messageTasksCache: Any

    constructor() : super() {
        logPrefix = "[JalvoRio] [JalvoRioFlowCreatorComponent] "
        // Resolves the lazy value at construction time.
        messageTasksCache = (ServiceLocator.findStationComponentLazy as Lazy<*>).value as FindStationComponentInterface
    }

    constructor(cacheKeyProvider: MessagesTasksCacheKeyProviderProtocol) : super() {
        logPrefix = cacheKeyProvider
        // Tasks are cached in this JSON file through the OnboardingMessageTask serializer.
        messageTasksCache = JsonFileCache(
            "message_tasks.json",
            true,
            SerializerFactory.create(OnboardingMessageTask.serializer())
        )
    }
}
