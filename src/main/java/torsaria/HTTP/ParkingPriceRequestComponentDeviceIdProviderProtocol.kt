/*
 * Supplies the device id as a promise that can fail with an Exception.
 */
package torsaria.HTTP

import dk.brarono.componentkit2.Promise

interface ParkingPriceRequestComponentDeviceIdProviderProtocol {
    fun deviceId(): Promise<String, Exception, Unit>
}
