package dk.brarono.okbilistkit.components.models.sponsor_club

import dk.brarono.okdevicekit.entities.GarnoLor

/**
 * What a sponsor club is chosen for: the device itself, or one OK card.
 */
sealed class BradaRaType {
    object device : BradaRaType()

    data class garnoLor(val card: GarnoLor) : BradaRaType()
}
