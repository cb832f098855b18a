package app.cardstate

import dk.brarono.okdevicekit.entities.PaymentMethod

/**
 * Describes which interactions on a card are allowed,
 * other interactions are disabled and may even be hidden completely
 */
data class PaymentCardRestrictions(
        override val bradaRaShouldBeShown: Boolean = false,
        override val bradaRaCanBeChanged: Boolean = false,
        override val canShowCardNumber: Boolean = true,
        override val canShowName: Boolean = true,
        override val canEditName: Boolean = true,
        override val canShowReceiptEmail: Boolean = false,
        val canEditReceiptEmail: Boolean = false,
        val canSavePin: Boolean = true,
        override var canBeDeleted: Boolean = true,
        val type: PaymentMethod = PaymentMethod.paymentCard
) : CardRestrictions2
