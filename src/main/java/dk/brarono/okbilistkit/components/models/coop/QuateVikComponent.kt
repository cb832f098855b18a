/*
 * Picks the coop campaign that is running or announced now from the last fetched list and tells
 * observers when that choice changes. A fetch through checkForOngoingOrUpcomingCampaign and a
 * change of the feature switch both end in update. update also arms a Timer for the next campaign
 * date, so the choice is recomputed at that moment without a new request. Changes made by
 * setFeature and by the fetch and timer callbacks reach campaigns, active and timer through
 * update.
 */
package dk.brarono.okbilistkit.components.models.coop

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.coop.network.CoopCampaignsRequestComponent
import dk.brarono.okbilistkit.entities.coop.QuateVik
import features.FeatureState
import features.ModelFeature
import java.util.Date
import java.util.Timer
import java.util.WeakHashMap
import kotlin.concurrent.schedule

class QuateVikComponent(
    private val requestComponent: CoopCampaignsRequestComponent
) : Component(), QuateVikComponentInterface {

    /**
     * Null until setFeature is called. A null feature counts as enabled, because only DISABLED
     * switches campaigns off.
     */
    private var feature: ModelFeature<FeatureState>? = null
    private var campaigns: List<QuateVik> = emptyList()
    private var active: QuateVik? = null
    private var timer: Timer? = null
    private val observers = WeakHashMap<ObserverKey, Promise<Void?, Exception?, QuateVik?>>()

    override fun setFeature(feature: ModelFeature<FeatureState>) {
        this.feature = feature
        feature.observe { async(Runnable { update(Date()) }) }
    }

    override fun checkForOngoingOrUpcomingCampaign() {
        // The list callback runs on the component's executor and replaces the whole campaign list
        // before recomputing.
        requestComponent.campaigns().onValue({ list ->
            campaigns = list
            update(Date())
        }, executor)
    }

    override fun invalidateTimer() {
        async(Runnable {
            timer?.cancel()
            timer = null
        })
    }

    override fun activeQuateVik(): Promise<QuateVik?, Exception, Unit> {
        return async { _ -> success(active) }
    }

    override fun observeQuateVikEvents(observerKey: ObserverKey): Promise<Void?, Exception?, QuateVik?> {
        val promise = Promise<Void?, Exception?, QuateVik?>()
        async(Runnable {
            observers[observerKey] = promise
            promise.notify(active)
        })
        return promise
    }

    /**
     * A running campaign wins over an announced one. The timer fires at the next start or end of
     * an announcement or run, so the active campaign follows the dates without a new request.
     */
    private fun update(now: Date) {
        val enabled = feature?.current != FeatureState.DISABLED
        val wasOngoing = active?.isOngoing
        val wasUpcoming = active?.isUpcoming
        var found: QuateVik? = null
        if (enabled) {
            // A campaign running now is chosen even if another campaign is announced at the same
            // time. The announcement search runs only when nothing is running.
            found = campaigns.firstOrNull { within(now, it.ongoingStartDate, it.ongoingEndDate) }
            if (found != null) {
                // The flags are set on the list item itself, so active and the object sent to
                // observers carry them.
                found.isOngoing = true
                found.isUpcoming = false
            } else {
                found = campaigns.firstOrNull { within(now, it.announceStartDate, it.announceEndDate) }
                found?.isOngoing = false
                found?.isUpcoming = true
            }
        }
        // The flags are compared with the values saved before the search, because the same object
        // may just have been changed in place. For example, an announced campaign that starts
        // running keeps its identity, but its isOngoing changes, so observers are still notified.
        val changed = found != active || found?.isOngoing != wasOngoing || found?.isUpcoming != wasUpcoming
        active = found
        if (changed) {
            observers.values.toList().forEach { it.notify(found) }
        }

        timer?.cancel()
        timer = null
        // The earliest date of any campaign that is still ahead of now. For example, at 10:00 with
        // an announcement ending at 11:00 and a run starting at 12:00, the timer is set for 11:00.
        val next = campaigns
            .flatMap { listOf(it.announceStartDate, it.announceEndDate, it.ongoingStartDate, it.ongoingEndDate) }
            .filterNotNull()
            .filter { it.after(now) }
            .minOrNull()
        // No timer is armed while the feature is disabled; the feature observer calls update again
        // when the switch changes.
        if (enabled && next != null) {
            timer = Timer().apply { schedule(next) { async(Runnable { update(Date()) }) } }
        }
    }

    /**
     * The start is inclusive and the end exclusive. A missing start or end date never matches.
     */
    private fun within(now: Date, start: Date?, end: Date?): Boolean =
        start != null && end != null && !now.before(start) && now.before(end)
}
