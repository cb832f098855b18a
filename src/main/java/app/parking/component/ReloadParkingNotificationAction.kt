/*
 * A no-argument action; invoking it asks the service to show its cancel confirmation.
 */
package app.parking.component

import shape.dk.okbil.extendparkingnotification.ParkingNotificationService

class ReloadParkingNotificationAction(private val service: ParkingNotificationService) :
    Function0<Unit> {
    override fun invoke() {
        service.showCancelConfirmation()
    }
}
