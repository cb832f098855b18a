/*
 * Ends the user flow's UI: each completion call dismisses the Dismissible it was built with,
 * inside async.
 */
package dk.brarono.okbilistkit.components.models.user.flow

import app.ui.clicks.Dismissible
import dk.brarono.componentkit2.Component

class UserCoordinatorStatusComponent(private val popoverCreator: Dismissible) : Component(), UserCoordinatorStatusComponentInterface {
    override fun userCoordinatorStatusComplete() {
        async {
            popoverCreator.dismiss()
        }
    }
}
