package torsaria.UIComponents

/**
 * Makes the screen where the user picks the new end time of a running parking session.
 */
interface ParkingExtendProductSelectionProviderViewControllerCreatorInterface {
    fun parkingExtendProductSelectionViewController(): ParkingExtendProductSelectionProviderNavigationStepInterface
}
