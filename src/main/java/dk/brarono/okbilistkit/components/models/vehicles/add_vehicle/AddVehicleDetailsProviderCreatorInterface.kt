package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

/**
 * Builds the navigation step that asks for the licence plate and shows the vehicle found.
 */
interface AddVehicleDetailsProviderCreatorInterface {
    fun addVehicleViewController(): AddVehicleDetailsProviderNavigationStepInterface
}
