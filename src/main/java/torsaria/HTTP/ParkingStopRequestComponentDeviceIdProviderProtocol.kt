/*
 * Supplies the device id placed in every stop request.
 */
package torsaria.HTTP

import dk.brarono.componentkit2.Promise

interface ParkingStopRequestComponentDeviceIdProviderProtocol {
    fun deviceId(): Promise<String, Exception, Unit>
}
