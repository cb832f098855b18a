/*
 * Represents a MobilePay payment method as a PaymentCard2, serialized with fixed JSON keys and
 * optionally linked to a club via bradaRa or bradaRaId. The defaults put the same fixed label in
 * both number and id, so a card built from only a token still satisfies PaymentCard2.
 */
package dk.brarono.okdevicekit.entities

import app.cardstate.CardRestrictions2
import app.cardstate.CardStatus
import app.cardstate.MobilePayCardRestrictions
import app.cardstate.PaymentCard2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class MobilePayCard(
    @SerialName("Korttoken")
    override var token: String,
    @SerialName("MobilePayKortidentifikation")
    override var number: String = "MobilePayCard",
    @SerialName("id")
    override val id: String = "MobilePayCard",
    @SerialName("isValid")
    override val isValid: Boolean = true,
    @SerialName("isTouchIdEnabled")
    val isTouchIdEnabled: Boolean = false,
    @SerialName("isPinStored")
    val isPinStored: Boolean = false,
    @SerialName("bradaRa")
    var bradaRa: MobilePayBradaRa? = null,
    @SerialName("bradaRaId")
    var bradaRaId: Int? = null,
    @Transient
    override var restrictions: CardRestrictions2 = MobilePayCardRestrictions(),
) : PaymentCard2 {

    /**
     * Passes the same labels as the defaults, and every other field keeps its default.
     */
    constructor(token: String, bradaRaId: Int?) : this(
        token = token,
        number = "MobilePayCard",
        id = "MobilePayCard",
        bradaRaId = bradaRaId,
    )

    /**
     * Getter-only with no backing field, so every instance reports mobilePay and it is not
     * serialized.
     */
    override val type: PaymentMethodType2
        get() = PaymentMethodType2.mobilePay

    /**
     * Always Allowed, whatever isValid holds.
     */
    override val cardStatus: CardStatus
        get() = CardStatus.Allowed

    /**
     * Nested club object whose JSON keys "name" and "id" map to clubName and clubId.
     */
    @Serializable
    class MobilePayBradaRa(
        @SerialName("name")
        var clubName: String,
        @SerialName("id")
        var clubId: Int
    )
}
