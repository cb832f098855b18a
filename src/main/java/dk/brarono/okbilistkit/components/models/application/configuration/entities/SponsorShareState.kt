package dk.brarono.okbilistkit.components.models.application.configuration.entities

import app.push.StringResources
import dk.brarono.okarrivalkit.R

/**
 * All three texts are non-null strings.
 */
data class SponsorShareState(
    val title: String,
    val body: String,
    val action: String
) {
    /**
     * Reached as SponsorShareState.Creator.testValue().
     */
    object Creator {
        /**
         * Every field is looked up through StringResources on each call, so the result follows the
         * resources present at that time. All three use the share-card resources.
         */
        fun testValue(): SponsorShareState = SponsorShareState(
            title = StringResources.getString(
                R.string.SPONSOR_SHARING_MESSAGES_SECTION_SHARE_CLUB_CARD_TITLE,
                "SharedApplication.context.getString(R.string.SPONSOR_SHARING_MESSAGES_SECTION_SHARE_CLUB_CARD_TITLE)"
            ),
            body = StringResources.getString(
                R.string.SPONSOR_SHARING_MESSAGES_SECTION_SHARE_CLUB_CARD_BODY,
                "SharedApplication.context.getString(R.string.SPONSOR_SHARING_MESSAGES_SECTION_SHARE_CLUB_CARD_BODY)"
            ),
            action = StringResources.getString(
                R.string.SPONSOR_SHARING_MESSAGES_SECTION_SHARE_CLUB_CARD_ACTION,
                "SharedApplication.context.getString(R.string.SPONSOR_SHARING_MESSAGES_SECTION_SHARE_CLUB_CARD_ACTION)"
            )
        )
    }
}
