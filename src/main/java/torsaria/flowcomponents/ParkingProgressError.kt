/*
 * Failure type for parking progress promises, with a cancelled case.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class ParkingProgressError : HandleableException() {

    class cancelled : ParkingProgressError()

}
