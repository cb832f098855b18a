package torsaria.UIComponents

/**
 * Makes the screen where the user picks the parking end time.
 */
interface ParkingProductSelectionProviderViewControllerCreatorInterface {
    fun parkingProductSelectionViewController(): ParkingProductSelectionProviderNavigationStepInterface
}
