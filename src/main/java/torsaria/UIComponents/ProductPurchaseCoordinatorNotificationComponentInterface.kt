/*
 * Contract for posting a notification with a title, an optional subtitle and a body, settled later
 * as scheduled or as a notification error.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.Promise

interface ProductPurchaseCoordinatorNotificationComponentInterface {
    fun deliverNotification(
        title: String,
        subtitle: String?,
        body: String
    ) : Promise<ProductPurchaseCoordinatorNotificationScheduled, ProductPurchaseCoordinatorNotificationError, Unit>
}
