/*
 * When invoked, it launches the app and dismisses the notification through the service.
 */
package app.parking.component

import shape.dk.okbil.extendparkingnotification.ParkingNotificationService

class RefreshNotificationAction(private val service: ParkingNotificationService) : () -> Unit {

    override fun invoke() {
        service.launchAppAndDismiss()
    }
}
