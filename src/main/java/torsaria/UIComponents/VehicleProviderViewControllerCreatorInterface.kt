package torsaria.UIComponents

/**
 * Makes the screen where the user picks a vehicle.
 */
interface VehicleProviderViewControllerCreatorInterface {
    fun vehicleEntityViewController(): VehicleProviderNavigationStepInterface
}
