package torsaria.definitions

import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * A purchase under way or done, with the payment it was made with.
 */
interface Transaction {
    val paymentToken: String
    val paymentMethodID: String
    val paymentMethodType: PaymentMethodType
    val productType: ProductType
}
