/*
 * Declares the factory that turns a parking transaction and a payment authorization component into
 * a progress component.
 */
package torsaria.flowcomponents

import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.parking.ParkingTransaction

interface ParkingProgressCreatorProtocol {

    fun parkingProgressComponent(parkingTransaction: ParkingTransaction, paymentAuthorizationComponent: PaymentAuthorizationComponentInterface): ParkingProgressComponentProtocol

}
