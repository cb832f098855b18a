/*
 * Creates an arrival configuration component whose points-of-interest part is built inline in the
 * same call. Both parts read arrivalComponent and appConfigurationModule from ComponentProvider.
 * Only the EV charging component comes from AppComponentFactory instead.
 */
package app.components2

import app.di.AppComponentFactory
import app.di.ComponentProvider
import dk.brarono.okbilistkit.components.models.arrival.AppArrivalConfigurationComponent
import dk.brarono.okbilistkit.components.models.arrival.AppArrivalPointsOfInterestComponent

object AppArrivalComponentFactory : () -> Any {
    override fun invoke(): Any {
        return AppArrivalConfigurationComponent(
            ComponentProvider.instance.arrivalComponent,
            ComponentProvider.instance.appConfigurationModule,
            AppArrivalPointsOfInterestComponent(
                ComponentProvider.instance.arrivalComponent,
                ComponentProvider.instance.okStations,
                AppComponentFactory.instance.evChargingComponent,
                ComponentProvider.instance.appConfigurationModule)
        )
    }
}
