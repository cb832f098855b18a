/*
 * Contract for the review policy: it receives the prompt history and the foreground state and
 * asynchronously yields whether prompting is allowed.
 */
package dk.brarono.okbilistkit.components.models.review

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.review.AppStoreReviewPromptHistory
import java.io.IOException

interface AppStoreReviewPolicyComponentProtocol {
    fun shouldShowPromt(history: AppStoreReviewPromptHistory, foreground: Boolean): Promise<Boolean, IOException, Unit>
}
