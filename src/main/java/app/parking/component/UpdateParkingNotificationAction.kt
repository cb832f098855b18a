/*
 * A no-argument action; invoking it also asks the service to show cancel confirmation.
 */
package app.parking.component

import shape.dk.okbil.extendparkingnotification.ParkingNotificationService

class UpdateParkingNotificationAction(private val service: ParkingNotificationService) :
    Function0<Unit> {
    override fun invoke() {
        service.showCancelConfirmation()
    }
}
