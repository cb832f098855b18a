/*
 * Builds a ParkingAreasInvalidationComponent over AppComponentFactory.parkingAreas; being
 * internal, it is callable only within this module.
 */
package app.di

import dk.brarono.okbilistkit.components.models.parking.ParkingAreasInvalidationComponent

internal object ParkingAreasInvalidationProvider : () -> ParkingAreasInvalidationComponent {
    override fun invoke(): ParkingAreasInvalidationComponent {
        val instance = AppComponentFactory
        return ParkingAreasInvalidationComponent(instance.parkingAreas)

    }
}
