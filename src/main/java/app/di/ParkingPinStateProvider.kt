/*
 * Returns a new ParkingPinStateComponent on every invoke, needing nothing from
 * AppComponentFactory.
 */
package app.di

import dk.brarono.okbilistkit.components.models.parking.ParkingPinStateComponent

object ParkingPinStateProvider : () -> ParkingPinStateComponent {
    override fun invoke(): ParkingPinStateComponent {
        return ParkingPinStateComponent()
    }
}
