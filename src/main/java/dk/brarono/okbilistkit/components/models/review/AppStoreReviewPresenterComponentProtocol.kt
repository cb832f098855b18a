/*
 * Contract for reporting whether the app is in the foreground and for showing the review prompt.
 */
package dk.brarono.okbilistkit.components.models.review

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface AppStoreReviewPresenterComponentProtocol {
    fun isAppForeground(): Promise<Boolean, IOException, Unit>
    fun showPrompt()
}
