package app.cardstate

/**
 * What a MobilePay payment method allows: it carries no card number, no sponsor club and no name
 * of its own to edit, and it can be removed.
 */
data class MobilePayCardRestrictions(
        override val bradaRaShouldBeShown: Boolean = false,
        override val bradaRaCanBeChanged: Boolean = false,
        override val canShowCardNumber: Boolean = false,
        override val canShowName: Boolean = true,
        override val canEditName: Boolean = false,
        override val canShowReceiptEmail: Boolean = false,
        override var canBeDeleted: Boolean = true
) : CardRestrictions2
