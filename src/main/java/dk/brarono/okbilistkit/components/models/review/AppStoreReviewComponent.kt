/*
 * Counts app loads and asks for a store review after a successful wash, if the policy allows it.
 * startObserveWash first bumps the launch count in the history cache, then subscribes to wash
 * results under one observer key. On a success status, requestReview waits in turn on the cached
 * prompt history, on the presenter's foreground check and on the policy verdict. A positive
 * verdict records today's date and the current version code in the history, then shows the prompt.
 */
package dk.brarono.okbilistkit.components.models.review

import app.bootstrap.BuildConfig.BuildSettings
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulMonitoringProtocol
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulStatus
import dk.brarono.okbilistkit.entities.review.DateAndVersion
import logging.Logger2
import app.util.date.ObserverKey
import java.util.Date

class AppStoreReviewComponent(
    private val washSuccessfulComponent: WashSuccessfulMonitoringProtocol,
    private val appStoreReviewPromptHistoryCacheComponent: AppStoreReviewPromptHistoryCacheComponentProtocol,
    private val appStoreReviewPolicyComponent: AppStoreReviewPolicyComponentProtocol,
    private val appStoreReviewPresenterComponent: AppStoreReviewPresenterComponentProtocol
) : Component(), AppStoreReviewComponentProtocol {

    /**
     * One key per component instance, passed on each subscription to wash results.
     */
    private var washSuccessfulObserverKey: ObserverKey = ObserverKey()

    override fun startObserveWash() {
        async {
            // The cache queues this increment on its own async task and it is not awaited, so a
            // notification handled soon after may still see the old count.
            appStoreReviewPromptHistoryCacheComponent.incrementAppLoadCount()
            washSuccessfulComponent.observeWashSuccesful(washSuccessfulObserverKey).onNotification(executor) {
                status ->
                Logger2.debug("[AppStoreReviewComponent] [observeWashSuccessfull] onNotification ${status}")
                // Only a success status leads anywhere; every other status ends the handler
                // without a prompt.
                if (status is WashSuccessfulStatus.none) {
                    return@onNotification
                } else if (status is WashSuccessfulStatus.success) {
                    requestReview()
                }
            }
        }
    }

    private fun requestReview() {
        // A missing history or foreground answer stops the request silently, with no prompt shown.
        val promptHistory = appStoreReviewPromptHistoryCacheComponent.appReviewPromptHistory().waitForResult().value ?: return
        val isForeground = appStoreReviewPresenterComponent.isAppForeground().waitForResult().value ?: return
        val policyCheckValue = appStoreReviewPolicyComponent.shouldShowPromt(promptHistory, isForeground).waitForResult().value

        if (policyCheckValue) {
            // The history is updated before the prompt is shown, so the policy's once-per-version
            // rule blocks a second prompt for this build.
            appStoreReviewPromptHistoryCacheComponent.updatePromptHistory(
                DateAndVersion(
                    Date(),
                    BuildSettings.versionCode
                )
            )
            appStoreReviewPresenterComponent.showPrompt()
        }
    }
}
