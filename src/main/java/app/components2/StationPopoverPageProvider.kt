/*
 * Each call builds a StationPopoverPageComponent from the shared instance's velteTecSubscriptions
 * and preferredVehicle results, in that order.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.find.station.popover.page_components.StationPopoverPageComponent

object StationPopoverPageProvider : () -> Any {
    override fun invoke(): Any {
        return StationPopoverPageComponent(
            AppComponentFactory.instance.velteTecSubscriptions(),
            AppComponentFactory.instance.preferredVehicle()
        )
    }
}
