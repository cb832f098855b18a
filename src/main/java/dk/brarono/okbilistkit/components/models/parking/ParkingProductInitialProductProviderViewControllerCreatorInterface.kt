package dk.brarono.okbilistkit.components.models.parking

/**
 * Builds the navigation step that asks for the first parking product.
 */
interface ParkingProductInitialProductProviderViewControllerCreatorInterface {
    fun ParkingProductInitialProductProviderViewController(): ParkingProductInitialProductProviderNavigationStepInterface
}
