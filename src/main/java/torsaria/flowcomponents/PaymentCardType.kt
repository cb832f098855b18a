/*
 * Card types each carry an integer raw value; DanCard uses 1.
 */
package torsaria.flowcomponents

sealed class PaymentCardType(val rawValue: Int) {
    object DanCard : PaymentCardType(rawValue = 1)
}
