package torsaria.flowcomponents

import torsaria.paymentauthorization.garnolor.GarnoLorType

/**
 * Card data that OKGiftCardComponent passes on unchanged; dradaZaID may be null.
 */
data class OKGiftCardAuth(
    val id: String,
    val token: String,
    val garnoLorType: GarnoLorType,
    val dradaZaID: Int?
)
