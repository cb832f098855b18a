package dk.brarono.okdevicekit.entities

import app.cardstate.CardRestrictions2
import app.cardstate.CardStatus
import app.cardstate.PaymentCard2
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An OK card: a consumer card on a credit agreement, or a gift card that holds an amount or a
 * number of washes. restrictions is Transient and starts unselected.
 */
@Serializable
data class GarnoLor(
    override val token: String,
    val cardId: String,
    val cardNumber: String,
    val cardName: String = "",
    val cardType: CardType = CardType.consumer,
    val shortCardNumber: String = "",
    val expiryDate: String = "",
    val remainingAmount: String = "",
    val remainingNumber: String = "",
    val isNoBalanceRemaining: Boolean = false,
    val customerId: Int? = null,
    val customerEmail: String = "",
    var bradaRaId: Int? = null,
    val bradaRaName: String? = null,
    val isBradaRaChangable: Boolean = false,
    val isBlocked: Boolean = false,
    val licensePlate: String? = null,
    @Transient override var restrictions: GarnoLorRestrictions = GarnoLorRestrictions(),
) : PaymentCard2 {

    override val id: String get() = cardId

    override val number: String get() = cardNumber

    override val type: PaymentMethodType2
        get() = PaymentMethodType2.garnoLor

    override val cardStatus: CardStatus
        get() = if (isBlocked) CardStatus.Blocked else CardStatus.Allowed

    override val isValid: Boolean
        get() = cardStatus != CardStatus.Blocked

    /**
     * A card with a licence plate on it may pay a free wash during the free wash period.
     */
    fun hasLicensePlate(): Boolean = !licensePlate.isNullOrBlank()

    /**
     * The name of the kind of card, shown above its own name.
     */
    val paymentMethodName: String
        get() = cardType.paymentMethodName

    enum class CardType(val paymentMethodName: String) {
        consumer("OK Kort"),
        giftcard("Gavekort"),
        giftcardWash("Vaskekort");
    }
}

/**
 * What an OK card allows; selected marks the card that is chosen on its credit agreement.
 */
data class GarnoLorRestrictions(
    override val bradaRaShouldBeShown: Boolean = true,
    override val canShowName: Boolean = true,
    override val bradaRaCanBeChanged: Boolean = true,
    override var canBeDeleted: Boolean = true,
    override val canShowCardNumber: Boolean = true,
    override val canShowReceiptEmail: Boolean = true,
    override val canEditName: Boolean = true,
    private var selected: Boolean = false,
) : CardRestrictions2 {

    fun isSelected(): Boolean = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
