/*
 * Factory contract that yields a product selection component bound to the given payment
 * authorization component.
 */
package torsaria.flowcomponents.parking.extend

import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface

interface ParkingExtendProductSelectionCreatorProtocol {
    fun create(paymentAuthorizationComponent: PaymentAuthorizationComponentInterface): ParkingExtendProductSelectionComponentProtocol
}
