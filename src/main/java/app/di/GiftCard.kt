package app.di

import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaServiceProviderInterface

interface IGiftCard

/**
 * The gift cards, over the sponsor club service of the payment methods. Nothing reads them yet.
 */
class GiftCard private constructor(private val bradaRaService: BradaRaServiceProviderInterface) : IGiftCard {
    companion object {
        fun create(bradaRaService: BradaRaServiceProviderInterface): IGiftCard = GiftCard(bradaRaService)
    }
}
