/*
 * Assembles an AddVehicleComponent from three sub-components built here plus AppComponentFactory's
 * apiClient and errorHandler, with apiClient filling both the fourth and the sixth argument.
 */
package app.di

import device.control.DeviceVehicleComponent
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleComponent
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleRequestComponent
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleSearchRequestComponent
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleWashSettingComponent

object AddVehicleProvider : () -> AddVehicleComponent {
    override fun invoke(): AddVehicleComponent {
        val component = AppComponentFactory

        // Each request component gets its own createKotlinxWrapper result with the flag true, and
        // the wash-setting component wraps a DeviceVehicleComponent built from parkingClient,
        // paymentService, the result of createDeviceUpdateRequest() and sessionStore2.
        return AddVehicleComponent(
            AddVehicleRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(component, true)),
            AddVehicleSearchRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(component, true)),
            AddVehicleWashSettingComponent(DeviceVehicleComponent(
                component.parkingClient,
                component.paymentService,
                component.createDeviceUpdateRequest(),
                component.sessionStore2
            )),
            component.apiClient,
            component.errorHandler,
            component.apiClient,
        )
    }
}
