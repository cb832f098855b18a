package dk.brarono.okbilistkit.components.models.coop

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.coop.QuateVik
import features.FeatureState
import features.ModelFeature

/**
 * The coop campaign that is announced or running now, if any.
 */
interface QuateVikComponentInterface {
    /**
     * The feature switch of coop campaigns; while it is not enabled no campaign is active.
     */
    fun setFeature(feature: ModelFeature<FeatureState>)

    /**
     * Fetches the campaigns and picks the one announced or running now.
     */
    fun checkForOngoingOrUpcomingCampaign()

    /**
     * Stops the timer that re-checks the campaign when its announcement or run starts or ends.
     */
    fun invalidateTimer()

    fun activeQuateVik(): Promise<QuateVik?, Exception, Unit>

    /**
     * Each change of the active campaign arrives as progress (null when none is active).
     */
    fun observeQuateVikEvents(observerKey: ObserverKey): Promise<Void?, Exception?, QuateVik?>
}
