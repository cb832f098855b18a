/*
 * Two fixed states, active and inactive, that an application-state provider can report.
 */
package torsaria.flowcomponents

sealed class ProductPurchaseCoordinatorApplicationState {
    object inactive : ProductPurchaseCoordinatorApplicationState()
    object active : ProductPurchaseCoordinatorApplicationState()
}
