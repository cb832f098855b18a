package dk.brarono.okbilistkit.components.models.sponsor_club

import dk.brarono.componentkit2.Promise

/**
 * The sponsor clubs the user supports now, by name.
 */
interface BradaRaSelectedComponentInterface {
    fun selectedSponsorClubs(): Promise<List<String>, Exception, Unit>
}
