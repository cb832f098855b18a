/*
 * Marks the first entry of a type as dismissed in place, returning null when it was already
 * dismissed.
 */
package dk.brarono.okbilistkit.entities.giftcard_campaigns

/**
 * Update the values for a certain entry
 */
fun MutableList<DismissedGiftCardDialog>.updateGiftCardDialog(
    type: GiftcardCampaignPresenterType
): MutableList<DismissedGiftCardDialog>? {

    if (this.find { it.type == type }?.dismissed == true) {
        return null
    }

    // A type with no entry changes nothing, yet the list is still returned.
    this.find { it.type == type }?.dismissed = true

    return this
}
