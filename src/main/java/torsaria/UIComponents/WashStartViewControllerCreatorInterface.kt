/*
 * Factory for the two wash screens that the confirmation and product selection components present.
 */
package torsaria.UIComponents

interface WashStartViewControllerCreatorInterface {
    fun washConfirmStartViewController(): WashConfirmStartProviderNavigationStepInterface
    fun washSelectProductViewController(): WashProductSelectionProviderNavigationStepInterface
}
