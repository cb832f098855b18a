/*
 * Callback that reports a chosen BradaRa, which may be null, together with its type.
 */
package shape.dk.okbil.pages.user.sponsor

import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType
import app.cardstate.BradaRa

interface ShareSponsorInterface {
    fun selectedSponsor(bradaRa: BradaRa?, clubType: BradaRaType)
}
