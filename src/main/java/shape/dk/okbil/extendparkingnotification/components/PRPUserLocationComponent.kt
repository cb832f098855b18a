/*
 * A UserLocationComponentProtocol whose location() always rejects with Error.unknown. It never
 * yields a UserLocationPoint, so callers always take their error path.
 */
package shape.dk.okbil.extendparkingnotification.components

import dk.brarono.componentkit2.Promise
import torsaria.definitions.UserLocationPoint
import torsaria.flowcomponents.UserLocationComponentProtocol

class PRPUserLocationComponent: UserLocationComponentProtocol {

    sealed class Error: Exception() {
        object unknown: Error()
    }

    override fun location(): Promise<UserLocationPoint, Exception, Unit> = Promise<UserLocationPoint, Exception, Unit>().also {
        it.returnError(Error.unknown)
    }

}
