/*
 * Three exclusive page states: no club selected yet, exactly one club, or a primary club among
 * several.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import app.cardstate.BradaRa

sealed class SponsorSupportPage
{
	object selectBradaRa : SponsorSupportPage()

	data class hasBradaRa(val bradaRa: BradaRa) : SponsorSupportPage()

	data class hasMultipleSponsorClubs(val primaryBradaRa: BradaRa, val allSponsorClubs: List<BradaRa>) : SponsorSupportPage()
}
