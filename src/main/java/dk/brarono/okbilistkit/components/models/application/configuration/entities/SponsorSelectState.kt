package dk.brarono.okbilistkit.components.models.application.configuration.entities

import app.bootstrap.SharedApplication
import dk.brarono.okarrivalkit.R

/**
 * All three texts are non-null strings.
 */
data class SponsorSelectState(
    val title: String,
    val body: String,
    val action: String
) {
    /**
     * Reached as SponsorSelectState.Creator.testValue().
     */
    object Creator {
        /**
         * Every field is looked up through the application context on each call (the first commit went
         * through app.push.StringResources, whose second argument spelt out this very call), so the result follows the
         * resources present at that time. action uses a sponsor-section resource, not a
         * select-card one.
         */
        fun testValue(): SponsorSelectState = SponsorSelectState(
            title = SharedApplication.context.getString(R.string.SPONSOR_SHARING_MESSAGES_SECTION_SELECT_CLUB_CARD_TITLE),
            body = SharedApplication.context.getString(R.string.SPONSOR_SHARING_MESSAGES_SECTION_SELECT_CLUB_CARD_BODY),
            action = SharedApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_NO_CLUBS_BUTTON_TITLE)
        )
    }
}
