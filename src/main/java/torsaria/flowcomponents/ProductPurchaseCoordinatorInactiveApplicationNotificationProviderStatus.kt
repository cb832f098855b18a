/*
 * The two results a notification provider can give: scheduled, or error.
 */
package torsaria.flowcomponents

sealed class ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus {
    object scheduled : ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus()
    object error : ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus()
}
