/*
 * Keeps the review prompt history and launch count in a key-value cache, serialized through the
 * injected store, with an in-memory copy in front. Reads go through appReviewPromptHistory, which
 * returns the memory copy if it is set and otherwise loads, deserializes and stores it. Each
 * update reads the current history, builds a modified copy and persists the whole object. On
 * construction the component queues a step that writes an empty history with a zero count when
 * none can be loaded.
 */
package dk.brarono.okbilistkit.components.models.review

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.entities.review.AppStoreReviewPromptHistory
import dk.brarono.okbilistkit.entities.review.DateAndVersion
import logging.Logger2
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore

class AppStoreReviewPromptHistoryCacheComponent(
    private val cacheComponent: CacheComponentInterface,
    private val serializationComponent: LocationMessagesStore,
    private val cacheKeyProviderStore: AppStoreReviewPromptHistoryCacheKeyProviderProtocol
) : Component(), AppStoreReviewPromptHistoryCacheComponentProtocol {

    /**
     * Set only after a successful load or persist, and cleared by clearCache; while null, every
     * read goes back to the cache.
     */
    private var memoryCachedAppStoreReviewPromptHistory: AppStoreReviewPromptHistory? = null

    init {
        async {
            initHistoryCache()
        }
    }

    override fun appReviewPromptHistory(): Promise<AppStoreReviewPromptHistory, AppStoreReviewPromptHistoryCacheError, Unit> {
        return async { _ ->
            loadPromptHistory(this)
        }
    }

    private fun loadPromptHistory(instance: AppStoreReviewPromptHistoryCacheComponent): Result<AppStoreReviewPromptHistory, AppStoreReviewPromptHistoryCacheError> {
        // A memory hit skips the cache and the deserialization entirely.
        instance.memoryCachedAppStoreReviewPromptHistory?.let { return instance.success(it) }

        // Absent data yields cacheEmptyStore, which initHistoryCache treats as no history.
        val cachedHistoryAsData = instance.cacheComponent.retrieveData(
            instance.cacheKeyProviderStore.appStoreReviewPromptHistoryCacheKey()
        ).waitForResult().value ?: return instance.error(AppStoreReviewPromptHistoryCacheError.cacheEmptyStore())
        val cachedHistory = instance.serializationComponent.deserialize(cachedHistoryAsData, AppStoreReviewPromptHistory::class.java).waitForResult().value ?: return instance.error(
            AppStoreReviewPromptHistoryCacheError.deserializationErrorStore()
        )

        // The memory copy is filled only after both the read and the deserialization succeed.
        instance.memoryCachedAppStoreReviewPromptHistory = cachedHistory
        return instance.success(cachedHistory)
    }

    override fun updatePromptHistory(observation: DateAndVersion) {
        async {
            appendPromptObservation(observation)
        }
    }

    private fun appendPromptObservation(observation: DateAndVersion) {
        val promptHistory = this.appReviewPromptHistory().waitForResult().value ?: return
        Logger2.debug("[AppStoreReviewComponent] [shouldShowPrompt] updating cache with new obs.")
        // The new observation is appended to a copy of the list, and the launch count is kept.
        val newHistory = promptHistory.history.toMutableList().apply {
            add(observation)
        }
        persist(promptHistory.copy(history = newHistory))
    }

    override fun incrementAppLoadCount() {
        async {
            incrementLaunchCount()
        }
    }

    private fun incrementLaunchCount() {
        val promptHistory = this.appReviewPromptHistory().waitForResult().value ?: return
        // For example, a stored count of 4 is written back as 5. If the history cannot be loaded,
        // nothing is written.
        persist(promptHistory.copy(appLaunchCount = promptHistory.appLaunchCount + 1))
    }

    /**
     * Deletes the stored entry and drops the memory copy, so the next read returns
     * cacheEmptyStore.
     */
    private fun clearCache(): Result<Unit, AppStoreReviewPromptHistoryCacheError> {
        cacheComponent
            .deleteData(cacheKeyProviderStore.appStoreReviewPromptHistoryCacheKey())
            .waitForResult()

        memoryCachedAppStoreReviewPromptHistory = null
        return success(null)
    }

    /**
     * Any load failure, whether empty or undeserializable, leads to a fresh history with no
     * entries and a launch count of 0 replacing what is stored.
     */
    fun initHistoryCache() {
        if (appReviewPromptHistory().waitForResult().value == null)
        {
            persist(
                AppStoreReviewPromptHistory(
                    history = listOf(),
                    appLaunchCount = 0
                )
            )
        }
    }

    private fun persist(appStoreReviewPromptHistory: AppStoreReviewPromptHistory): Result<Unit, AppStoreReviewPromptHistoryCacheError> {
        val serializedHistory = serializationComponent
            .serialize(appStoreReviewPromptHistory)
            .waitForResult()
            .value
            ?: return error(AppStoreReviewPromptHistoryCacheError.serializationErrorStore())

        val cacheResult = cacheComponent.persist(
            serializedHistory,
            cacheKeyProviderStore.appStoreReviewPromptHistoryCacheKey()
        )

        // A failed cache write is also reported as serializationErrorStore, and the memory copy is
        // left unchanged.
        if (cacheResult.waitForResult().error != null) {
            return error(AppStoreReviewPromptHistoryCacheError.serializationErrorStore())
        }
        // The memory copy changes only after the write succeeds, so memory does not run ahead of
        // the cache.
        memoryCachedAppStoreReviewPromptHistory = appStoreReviewPromptHistory
        return success(null)
    }
}
