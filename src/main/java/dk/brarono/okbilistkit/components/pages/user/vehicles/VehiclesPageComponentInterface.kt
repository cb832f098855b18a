/*
 * Contract for a vehicles page source: callers observe page snapshots by key and toggle
 * undercarriage rinse.
 */
package dk.brarono.okbilistkit.components.pages.user.vehicles

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface VehiclesPageComponentInterface {
    fun observePage(observerKey: ObserverKey): Promise<Void, Exception, VehiclesPage>

    fun setUndercarriageRinse(undercarriageRinse: Boolean)
}
