/*
 * Lets one public device id promise serve both the parking price and the parking stop request
 * components by extending both provider protocols.
 */
package app.devicecache

import dk.brarono.componentkit2.Promise
import torsaria.HTTP.ParkingPriceRequestComponentDeviceIdProviderProtocol
import torsaria.HTTP.ParkingStopRequestComponentDeviceIdProviderProtocol

interface PublicDeviceIdProvider : ParkingPriceRequestComponentDeviceIdProviderProtocol,
        ParkingStopRequestComponentDeviceIdProviderProtocol {

    val publicDeviceId: Promise<String, Exception, Unit>
}
