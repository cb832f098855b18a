/*
 * Internal contract that supplies the user's current location point through a promise.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.definitions.UserLocationPoint

internal interface UserLocationComponentProtocol {
    fun location(): Promise<UserLocationPoint, Exception, Unit>
}
