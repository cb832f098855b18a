/*
 * Errors a notification delivery can end with: missing authorization, or a scheduling failure that
 * carries the underlying exception.
 */
package torsaria.UIComponents

import dk.brarono.handleable.exception.HandleableException

sealed class ProductPurchaseCoordinatorNotificationError : HandleableException() {
    class authorizationError : ProductPurchaseCoordinatorNotificationError()
    data class scheduleError(val error: Exception) : ProductPurchaseCoordinatorNotificationError()
}
