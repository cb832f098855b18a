/*
 * A no-argument action; invoking it makes the service launch the app and dismiss.
 */
package app.parking.component

import shape.dk.okbil.extendparkingnotification.ParkingNotificationService

class RefreshParkingNotificationAction(private val service: ParkingNotificationService) :
    Function0<Unit> {
    override fun invoke() {
        service.launchAppAndDismiss()
    }
}
