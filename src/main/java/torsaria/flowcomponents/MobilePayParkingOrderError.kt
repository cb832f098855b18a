/*
 * Parking order component errors, mirroring request errors one-to-one; definedError keeps a
 * numeric code.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class MobilePayParkingOrderError: HandleableException() {
    class unknown: MobilePayParkingOrderError()
    data class definedError(val code: Int): MobilePayParkingOrderError()
}
