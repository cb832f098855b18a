package dk.brarono.okbilistkit.components.models.station.wash

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey
import torsaria.flowcomponents.station.wash.WashProgress
import java.io.IOException

/**
 * Follows a wash from start to end and tells observers whether it succeeded.
 */
interface WashSuccessfulComponentProtocol {
    fun washStarted()
    fun observeWashSuccesful(observerKey: ObserverKey) : Promise<Unit, IOException, WashSuccessfulStatus>
    fun newWashProgressState(progressState: WashProgress)
    fun washEnded()
}
