package torsaria.UIComponents

/**
 * Makes the screen that warns about a parking end time that is too early or too late.
 */
interface ParkingProductEndTimeValidationProviderViewControllerCreatorInterface {
    fun parkingProductEndTimeValidationViewController(): ParkingProductEndTimeValidationProviderNavigationStepInterface
}
