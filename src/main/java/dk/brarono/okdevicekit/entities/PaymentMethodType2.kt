package dk.brarono.okdevicekit.entities

import app.cardstate.PaymentCard2

/**
 * Supported Payment Types for the Payment implementation.
 */
enum class PaymentMethodType2 {

    /**
     * ØK Card.
     */
    garnoLor,

    /**
     * MobilePay.
     */
    mobilePay,

    /**
     * Payment Card.
     */
    paymentCard,

    /**
     * Unknown payment method type. Used for codes that match no other type.
     */
    UNKNOWN;

    /**
     * Null only for UNKNOWN.
     */
    fun toPaymentClass(): Class<out PaymentCard2>? =
        when (this) {
            garnoLor -> GarnoLor::class.java
            mobilePay -> MobilePayCard::class.java
            paymentCard -> dk.brarono.okdevicekit.entities.PaymentCard::class.java
            else -> null
        }

    companion object {
        /**
         * Codes 1 to 3 map to a type; any other value, including 0, gives UNKNOWN instead of
         * throwing.
         */
        @JvmStatic
        fun getPaymentMethodType(code: Int): PaymentMethodType2 =
            when (code) {
                1 -> garnoLor
                2 -> mobilePay
                3 -> paymentCard
                else -> UNKNOWN
            }

        /**
         * The payment method of a receipt, by its receipt code (ReceiptPaymentType: 1 ØK card,
         * 2 payment card, 3 MobilePay); Apple Pay and unknown codes are UNKNOWN.
         */
        @JvmStatic
        fun fromReceiptType(receiptPaymentType: Int): PaymentMethodType2 =
            when (receiptPaymentType) {
                1 -> garnoLor
                2 -> paymentCard
                3 -> mobilePay
                else -> UNKNOWN
            }
    }
}
