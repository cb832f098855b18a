/*
 * Groups the show flag with the select-state and share-state texts.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.entities

data class SponsorSharingMessageSettings(
    val showMessage: Boolean,
    val selectState: SponsorSelectState,
    val shareState: SponsorShareState
)
