package dk.brarono.okbilistkit.components.models.payment.mobilepay

/**
 * Reminds the user of a MobilePay payment that waits for approval, and takes the reminder back.
 */
interface MobilePayTransactionComponentNotificationProtocol {
    fun scheduleReminderNotification()
    fun deleteScheduledNotifications()
}
