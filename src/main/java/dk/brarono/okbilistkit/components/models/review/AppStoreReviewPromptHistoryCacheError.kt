/*
 * Failures from the history cache: no stored data, failed serialization or write, and failed
 * deserialization.
 */
package dk.brarono.okbilistkit.components.models.review

sealed class AppStoreReviewPromptHistoryCacheError : Exception() {
    class cacheEmptyStore : AppStoreReviewPromptHistoryCacheError()
    class serializationErrorStore() : AppStoreReviewPromptHistoryCacheError()
    class deserializationErrorStore() : AppStoreReviewPromptHistoryCacheError()
}
