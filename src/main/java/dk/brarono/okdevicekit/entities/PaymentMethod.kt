/*
 * Lists three payment methods as plain enum constants without data.
 */
package dk.brarono.okdevicekit.entities

enum class PaymentMethod {
    garnoLor,
    paymentCard,
    mobilepay
}
