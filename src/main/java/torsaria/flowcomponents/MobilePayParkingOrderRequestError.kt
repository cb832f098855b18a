/*
 * Request failures; definedError is a data class, so instances with equal codes compare equal.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class MobilePayParkingOrderRequestError : HandleableException() {
    class unknown : MobilePayParkingOrderRequestError()
    data class definedError(val code: Int) : MobilePayParkingOrderRequestError()
}
