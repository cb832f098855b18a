package dk.brarono.okbilistkit.components.models.review

/**
 * The cache key under which the history of review prompts is kept.
 */
interface AppStoreReviewPromptHistoryCacheKeyProviderProtocol {
    fun appStoreReviewPromptHistoryCacheKey(): String
}
