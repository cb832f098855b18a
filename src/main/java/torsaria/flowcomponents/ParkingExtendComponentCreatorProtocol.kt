/*
 * Factory contract that builds a parking extension component around the payment authorization
 * component supplied for one extension.
 */
package torsaria.flowcomponents

import torsaria.flowcomponents.parking.extend.ParkingExtendComponentProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface

interface ParkingExtendComponentCreatorProtocol {
    fun create(paymentAuthorizationComponent: PaymentAuthorizationComponentInterface): ParkingExtendComponentProtocol
}
