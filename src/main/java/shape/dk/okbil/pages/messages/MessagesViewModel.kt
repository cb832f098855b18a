package shape.dk.okbil.pages.messages

import dk.brarono.okbilistkit.entities.messages.Message

/**
 * Returns the first message that is a first parking campaign gift card, or null if there is none.
 */
internal fun List<Message?>.getFirstParkingCampaignMessage(): Message? {
    // Null entries never match, because null == true is false.
    return find {
        it?.isFirstParkingCampaignGiftcard == true
    }
}
