/*
 * Contract for the prompt history store: an async read of the history, a launch count increment
 * and appending a prompt record with its date and version.
 */
package dk.brarono.okbilistkit.components.models.review

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.review.AppStoreReviewPromptHistory
import dk.brarono.okbilistkit.entities.review.DateAndVersion

interface AppStoreReviewPromptHistoryCacheComponentProtocol {
    fun appReviewPromptHistory(): Promise<AppStoreReviewPromptHistory, AppStoreReviewPromptHistoryCacheError, Unit>
    fun incrementAppLoadCount()
    fun updatePromptHistory(observation: DateAndVersion)
}
