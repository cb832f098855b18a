/*
 * Refreshes ContextComponent's contextProperties each time it runs. It blocks on every lookup
 * through waitForResult and stores counts and Yes or No flags as strings.
 */
package app.context

import java.util.TimerTask

internal class UserContextUpdater(val component: ContextComponent) : TimerTask() {
    override fun run() {
        with(component) {
            val garnoLorTypes = paymentMethodTypeComponent.availableGarnoLorTypes().waitForResult().value
            contextProperties["okapp.cards.count"] = garnoLorTypes?.size.toString()
            contextProperties["okapp.cards.hasokcard"] = when (garnoLorTypes.isEmpty()) {
                true -> "No"
                false -> "Yes"
            }

            val paymentCardTypes = paymentMethodTypeComponent.availablePaymentCardTypes().waitForResult().value
            contextProperties["okapp.paymentcards.count"] = paymentCardTypes?.size.toString()
            contextProperties["okapp.paymentcards.haspaymentcard"] = when (paymentCardTypes.isEmpty()) {
                false -> "Yes"
                true -> "No"
            }
            // Commas inside club names are removed, so the ", " separator is the only comma in the
            // joined value. For example, ["A,B", "C"] becomes "AB, C".
            val sponsorClubs = selectedSponsorClubsComponent.selectedSponsorClubs().waitForResult().value.map { club -> club.replace(",", "") }

            when (sponsorClubs.isEmpty()) {
                // With no selected clubs the key is removed, so a value left by an earlier run is
                // not kept.
                true -> contextProperties.remove("okapp.support.club")
                else -> contextProperties["okapp.support.club"] = sponsorClubs.joinToString(", ")
            }
        }
    }
}
