/*
 * Builds the find filters page from the campaign state flow and the EV charging component. Before
 * construction, the app type is fetched, and the value of its result is passed as the third
 * argument.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.find.FindFiltersPageComponent

object FindFiltersPageProvider : () -> Any {
    override fun invoke(): Any {
        return FindFiltersPageComponent(
            AppComponentFactory.instance.stateFlowCampaign(),
            AppComponentFactory.instance.evChargingComponent(),
            AppComponentFactory.instance.sharedApplicationComponent().fetchAppType().waitForResult().value
        )
    }
}
