package dk.brarono.okdevicekit.entities

import app.cardstate.CardRestrictions2
import app.cardstate.CardStatus
import app.cardstate.PaymentCard2
import app.cardstate.PaymentCardRestrictions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Danish JSON keys map to the properties. bradaRaId and dradaZaId have no SerialName,
 * so they use their own names. restrictions is Transient, so it is never decoded and starts as
 * PaymentCardRestrictions().
 */
@Serializable
data class PaymentCard(
    @SerialName("Korttoken") override val token: String,
    @SerialName("Korttekst") val name: String,
    @SerialName("UdloebsdatoMaaned") val expiryMonth: String? = null,
    @SerialName("UdloebsdatoAar") val expiryYear: String? = null,
    @SerialName("BetalingskortType") val cardType: Int? = null,
    @SerialName("MaskeretPan") override val number: String,
    var bradaRaId: Int? = null,
    val dradaZaId: String? = null,
    @Transient override var restrictions: CardRestrictions2 = PaymentCardRestrictions(),
) : PaymentCard2 {

    override val id: String get() = token

    override val type: PaymentMethodType2
        get() = PaymentMethodType2.paymentCard

    /**
     * cardStatus is fixed to Allowed here, so isValid is always true.
     */
    override val isValid: Boolean
        get() = cardStatus != CardStatus.Blocked

    override val cardStatus: CardStatus
        get() = CardStatus.Allowed


    // Card type code 1 is a Dankort; anything else is unknown
    val cardType_ : CardType
        get() = if (cardType == 1) CardType.Dankort else CardType.unknown


    enum class CardType {
        Dankort, unknown;
    }
}
