/*
 * Singleton outcomes of a sponsor update: cancelled, already selected, or selection still needed.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

sealed class SponsorUpdateState
{
	object cancelled : SponsorUpdateState()

	object sponsorAlreadySelected : SponsorUpdateState()

	object selectSponsor : SponsorUpdateState()
}
