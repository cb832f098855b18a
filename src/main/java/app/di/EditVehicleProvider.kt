/*
 * Builds an EditVehicleComponent around a request component, the shared errorHandler,
 * parkingHistoryCache and velteTecSubscriptions.
 */
package app.di

import app.parking2.VehicleDeletePermissionChecker
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleComponent
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleRequestComponent

object EditVehicleProvider : () -> EditVehicleComponent {
    /**
     * Inside run, this is AppComponentFactory, so the factory itself is what createKotlinxWrapper
     * receives.
     */
    override fun invoke() = AppComponentFactory.run {
        EditVehicleComponent(EditVehicleRequestComponent(
                KotlinxWrapperFactory.createKotlinxWrapper(this, true),
                VehicleDeletePermissionChecker(parkingSessions),
                errorHandler,
                apiClient),
            errorHandler,
            parkingHistoryCache,
            velteTecSubscriptions,
        )
    }
}
