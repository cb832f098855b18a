package torsaria.UIComponents

/**
 * Makes the screens that ask for a vehicle and odometer value, or for a vehicle from a list.
 */
interface VehicleInformationViewControllerCreatorInterface {
    fun vehicleAndOdometerValuedViewController(shouldSaveVehicle: Boolean, shouldSaveOdometer: Boolean): GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface
    fun vehicleViewController(): GarnoLorVehicleSelectionProviderNavigationStepInterface
}
