/*
 * Whether the sponsor share prompt appears. When it does, the remote select and share states are
 * carried along for the prompt to use.
 */
package dk.brarono.okbilistkit.components.pages.messages

import dk.brarono.okbilistkit.components.models.application.configuration.entities.SponsorSelectState
import dk.brarono.okbilistkit.components.models.application.configuration.entities.SponsorShareState

sealed class SponsorShareMessagePage {
    data class show(
        val selectSettings: SponsorSelectState,
        val shareSettings: SponsorShareState,
    ) :
        SponsorShareMessagePage()

    object dontShow : SponsorShareMessagePage()
}
