package dk.brarono.okbilistkit.components.models.sponsor_club

import app.cardstate.BradaRa
import dk.brarono.componentkit2.Promise

/**
 * Fetches the list of sponsor clubs from the back end.
 */
interface SponsorClubsRequestComponentInterface {
    fun sponsorClubs(): Promise<List<BradaRa>, Exception, Void?>
}
