/*
 * Holds a device's state as read from JSON, with a default for each missing field. allCards merges
 * manually added cards, payment cards and the optional MobilePay card into one list. The init
 * block stamps bradaRaId onto each payment card when an instance is built.
 */
package dk.brarono.okdevicekit.entities

import app.cardstate.PaymentCard2
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the JSON has no mobilePayCard, it is built from mobilePayToken and bradaRaId. Without a
 * token it stays null.
 */
@Serializable
data class Device(
    @SerialName("DeviceId")
    val id: String = "no-device-id",
    @SerialName("BrugerKundeListe")
    val creditAgreements: List<CreditAgreement> = listOf(),
    @SerialName("DeviceKortListe")
    val manuallyAddedOKCards: List<GarnoLor> = listOf(),
    @SerialName("MobilePayKorttoken")
    val mobilePayToken: String? = null,
    @SerialName("CoopMedlemsnr")
    val dradaZaNumber: Int? = null,
    @SerialName("Sponsoraftalenr")
    val bradaRaId: Int? = null,
    @SerialName("BetalingskortListe")
    var paymentCards: List<PaymentCard> = listOf(),
    @SerialName("Bruger")
    val user: User? = null,
    @SerialName("FeatureFlagListe")
    val featureFlags: List<String>? = null,
    @SerialName("DeviceFriendlyId")
    val publicId: String = "no-device-id",
    @SerialName("KoeretoejListe")
    val vehicleList: List<Vehicle> = listOf(),
    @SerialName("ErUndervognsskylFravalgtPaaDevice")
    var undercarriageRinseDisabled: Boolean = false,
    @SerialName("ErTilmeldtNyhedsbrev")
    val isSubscribedToNewsletter: Boolean? = null,
    @SerialName("FavoritlokationListe")
    val favoriteLocations: List<FavoriteLocation> = listOf(),
    @SerialName("mobilePayCard")
    val mobilePayCard: MobilePayCard? = mobilePayToken?.let { token ->
        MobilePayCard(token, bradaRaId)
    }
) {
    // Rebuilt on every access in a fixed order: manually added cards, then payment cards, then the
    // MobilePay card. filterNotNull drops a null MobilePay card, so without a token only the first
    // two groups remain.
    val allCards: List<PaymentCard2>
        get() = mutableListOf<PaymentCard2?>()
            .apply {
                addAll(manuallyAddedOKCards)
                addAll(paymentCards)
                add(mobilePayCard)
            }.filterNotNull()

    // Runs on every construction, including deserialization and copy(), so every payment card gets
    // this device's bradaRaId.
    init {
        applyBradaRaId()
    }

    // Sets bradaRaId on the card objects in place. paymentCards is a var and init runs only at
    // construction, so after paymentCards is reassigned this must be called again to stamp the new
    // cards.
    fun applyBradaRaId() {
        paymentCards.forEach { it.bradaRaId = bradaRaId }
    }
}
