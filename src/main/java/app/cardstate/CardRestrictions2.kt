package app.cardstate

/**
 * Describes which interactions on a card are allowed,
 * other interactions are disabled and may even be hidden completely
 */
interface CardRestrictions2 {

    val bradaRaShouldBeShown: Boolean
    val canShowName: Boolean
    val bradaRaCanBeChanged: Boolean
    /**
     * The only mutable member, so implementations must declare canBeDeleted as var.
     */
    var canBeDeleted: Boolean
    val canShowCardNumber: Boolean
    val canShowReceiptEmail: Boolean
    val canEditName: Boolean
}
