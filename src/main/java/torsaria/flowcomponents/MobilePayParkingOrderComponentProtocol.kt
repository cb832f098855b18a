/*
 * Contract for MobilePay parking orders; an earlier authorization error may turn the request into
 * a new-reservation one.
 */
package torsaria.flowcomponents

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import torsaria.definitions.MobilePayParkingOrder

interface MobilePayParkingOrderComponentProtocol {
    fun parkingOrder(mobilePayToken: String, authorizeError: TransactionError.PaymentAuthorizationError?): Promise<MobilePayParkingOrder, MobilePayParkingOrderError, Unit>
}
