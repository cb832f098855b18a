package dk.brarono.okbilistkit.components.pages.user.sponsor

import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType
import logging.Logger2

/**
 * More than 6 entries are cut to device plus the first 5 garnoLor entries. For example, 9 entries
 * with 7 okCards give 6. Lists of 6 or fewer come back unchanged.
 */
private fun paymentMethodsSafeToUpdate(paymentMethods: List<BradaRaType>): List<BradaRaType> {
    return if (paymentMethods.size > 6) {
        Logger2.e("[SponsorSupportSharedPageComponent] [paymentMethodsSafeToUpdate] payment methods count = (${paymentMethods.size})")
        Logger2.e("[SponsorSupportSharedPageComponent] [paymentMethodsSafeToUpdate] limited payment methods to update")
        mutableListOf<BradaRaType>(BradaRaType.device).apply {
            addAll(
                    paymentMethods
                            .filterIsInstance<BradaRaType.garnoLor>()
                            .take(5))
        }
    } else {
        paymentMethods
    }
}
