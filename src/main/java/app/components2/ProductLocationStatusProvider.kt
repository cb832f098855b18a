/*
 * Each call builds a ProductLocationStatusComponent from three dependencies: the arrival
 * component, reached via componentProvider, the OK stations and the EV charging component.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponent

object ProductLocationStatusProvider : () -> Any {
    override fun invoke(): Any {
        return ProductLocationStatusComponent(
            AppComponentFactory.instance.componentProvider.arrivalComponent,
            AppComponentFactory.instance.okStations,
            AppComponentFactory.instance.evChargingComponent()
        )
    }
}
