/*
 * Decides whether a review prompt may be shown, from the prompt history, the launch count and
 * whether the app is in the foreground. The checks run in a fixed order and the first failing one
 * returns false. The three-month window is measured from the injected calendar provider, so the
 * current time can be replaced.
 */
package dk.brarono.okbilistkit.components.models.review

import app.bootstrap.BuildConfig.BuildSettings
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.review.AppStoreReviewPromptHistory
import logging.Logger2
import java.io.IOException
import java.util.Calendar

class AppStoreReviewPolicyComponent(
    val calendarProvider: CalendarProviderProtocol
) : Component(), AppStoreReviewPolicyComponentProtocol {

    override fun shouldShowPromt(history: AppStoreReviewPromptHistory, foreground: Boolean): Promise<Boolean, IOException, Unit> {
        val output = Promise<Boolean, IOException, Unit>()

        // The verdict is computed on the component's async task and delivered through the promise,
        // which is never rejected here.
        async {
            output.returnValue(evaluatePolicy(history, foreground))
        }

        return output
    }

    // Prompt only in the foreground, after enough launches, once per version and not within the last three months.
    private fun evaluatePolicy(history: AppStoreReviewPromptHistory, foreground: Boolean): Boolean {
        Logger2.debug("[AppStoreReviewPolicyComponent] [evaluatePolicy] foreground: ${foreground}")
        if (!foreground) {
            return false
        }
        Logger2.debug("[AppStoreReviewPolicyComponent] [evaluatePolicy] launchCount: ${history.appLaunchCount}")
        // For example, a count of 4 returns false and a count of 5 passes on to the next check.
        if (history.appLaunchCount < 5) {
            return false
        }

        // This filtered list is used only for the log line below.
        val currentVCInHist = history.history.filter { it.versionCode == BuildSettings.versionCode }

        Logger2.debug("[AppStoreReviewPolicyComponent] [evaluatePolicy] currentversion in hist: ${currentVCInHist.size}")
        if (history.history.any { it.versionCode == BuildSettings.versionCode }) {
            return false
        }

        // Calendar.add clamps the day to the target month, so 31 May minus three months gives the
        // last day of February.
        val threeMonthCutoffDate = calendarProvider.getCalendar().run {
            add(Calendar.MONTH, -3)
            time
        }
        Logger2.debug("[AppStoreReviewPolicyComponent] [evaluatePolicy] count ${history.history.filter { it.date > threeMonthCutoffDate }.size} > ${threeMonthCutoffDate}")
        // Any entry dated strictly after the cutoff blocks the prompt. For example, if now is 15
        // May, an entry from 1 March blocks it, and one exactly at 15 February does not.
        if (!history.history.filter { it.date > threeMonthCutoffDate }.isEmpty()) {
            return false
        }


        Logger2.info("[AppStoreReviewPolicyComponent] [evaluatePolicy] policy requirements met!")
        return true
    }
}
