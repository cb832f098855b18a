package torsaria.UIComponents

/**
 * A local notification about a purchase was handed to the system.
 */
object ProductPurchaseCoordinatorNotificationScheduled
