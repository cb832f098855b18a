/*
 * Supplies the step that the parking-progress component presents, given the showExisitingSession
 * flag.
 */
package torsaria.UIComponents

interface ParkingProgressProviderViewControllerCreatorInterface {
    fun parkingProgressViewController(showExisitingSession: Boolean): ParkingProgressProviderNavigationStepInterface
}
