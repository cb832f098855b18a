/*
 * Joins the wash progress monitor and the wash-success observer roles into one protocol by
 * restating their four members.
 */
package dk.brarono.okbilistkit.components.models.station.wash

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey
import torsaria.flowcomponents.station.wash.WashProgress
import torsaria.flowcomponents.station.wash.WashProgressSuccessMonitorProtocol
import java.io.IOException

/**
 * Follows a wash from start to end and tells observers whether it succeeded.
 */
interface WashSuccessfulComponentProtocol : WashProgressSuccessMonitorProtocol, WashSuccessfulMonitoringProtocol {
    override fun washStarted()
    /**
     * Statuses arrive as progress notifications on the returned promise. The key identifies the
     * observer.
     */
    override fun observeWashSuccesful(observerKey: ObserverKey) : Promise<Unit, IOException, WashSuccessfulStatus>
    override fun newWashProgressState(progressState: WashProgress)
    override fun washEnded()
}
