/*
 * Row model for one shareable BradaRa: it exposes the logo URL and the joined address, and a click
 * builds a branch link whose Uri goes to onClicked.
 */
package shape.dk.okbil.pages.user.sponsor

import android.net.Uri
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus
import dk.brarono.okbilistkit.entities.sponsor_club.createBranchLink
import sponsor.logos.SponsorLogoUrls
import app.cardstate.BradaRa

class ShareSponsorItemViewModel(
        val bradaRa: BradaRa,
        bradaRaFeatureStatus: BradaRaFeatureStatus,
        val onClicked: (uri: Uri?) -> Unit) {

    val logoUrl = SponsorLogoUrls.logoUrl(bradaRa.logoId)
    /**
     * True only for SwitchedOn; a status of null or any other value hides the logo.
     */
    val isBradaRaLogoVisible = (bradaRaFeatureStatus == BradaRaFeatureStatus.SwitchedOn)

    fun getSponsorCity(): String {
        return bradaRa.address + " " + bradaRa.city
    }

    fun onClicked() {
        bradaRa.createBranchLink {
            onClicked.invoke(it)
        }
    }

}
