/*
 * Single handleable failure, used when no reservation amount can be found.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class MobilePayReservationAmountError : HandleableException() {
    class reservationAmountError : MobilePayReservationAmountError()
}
