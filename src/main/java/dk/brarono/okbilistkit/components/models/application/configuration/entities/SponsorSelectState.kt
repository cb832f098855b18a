package dk.brarono.okbilistkit.components.models.application.configuration.entities

import app.push.StringResources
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
         * Every field is looked up through StringResources on each call, so the result follows the
         * resources present at that time. action uses a sponsor-section resource, not a
         * select-card one.
         */
        fun testValue(): SponsorSelectState = SponsorSelectState(
            title = StringResources.getString(
                R.string.SPONSOR_SHARING_MESSAGES_SECTION_SELECT_CLUB_CARD_TITLE,
                "SharedApplication.context.getString(R.string.SPONSOR_SHARING_MESSAGES_SECTION_SELECT_CLUB_CARD_TITLE)"
            ),
            body = StringResources.getString(
                R.string.SPONSOR_SHARING_MESSAGES_SECTION_SELECT_CLUB_CARD_BODY,
                "SharedApplication.context.getString(R.string.SPONSOR_SHARING_MESSAGES_SECTION_SELECT_CLUB_CARD_BODY)"
            ),
            action = StringResources.getString(
                R.string.SPONSOR_SHARING_SPONSOR_SECTION_NO_CLUBS_BUTTON_TITLE,
                "SharedApplication.context.getString(R.string.SPONSOR_SHARING_SPONSOR_SECTION_NO_CLUBS_BUTTON_TITLE)"
            )
        )
    }
}
