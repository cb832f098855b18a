/*
 * When invoked, it asks the service to show the cancel confirmation.
 */
package app.parking.component

import shape.dk.okbil.extendparkingnotification.ParkingNotificationService

class HideNotificationAction(private val service: ParkingNotificationService) : () -> Unit {

    override fun invoke() {
        service.showCancelConfirmation()
    }
}
