/*
 * Turns each main-activity resume event into a progress notification on one shared promise that
 * mega-station recalculation observers listen to. The event is resolved through the named
 * performer registry under this instance's observer key.
 */
package shape.dk.okbil.pages.find.station

import dk.brarono.componentkit2.Promise
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsRecalculationTrigger
import dk.brarono.sharedapplication.LaunchEvent

import app.bootstrap.NamedPerformerRegistry
import app.util.date.ObserverKey

class AppMegaStationsRecalculationTriggerComponent : MegaStationsRecalculationTrigger {

    private val response = Promise<Unit, Exception, Unit>()
    private val key = ObserverKey()
    init {
        // Each resume of the main activity fires the trigger.
        NamedPerformerRegistry.resolve(LaunchEvent.mainActivityResume.value, key).onMainNotification { response.notify(Unit) }
    }

    /**
     * Returns the same promise on each call, so all callers share one notification stream.
     */
    override fun observeRecalculationTriggerFire(): Promise<Unit, Exception, Unit> {
        return response
    }

}
