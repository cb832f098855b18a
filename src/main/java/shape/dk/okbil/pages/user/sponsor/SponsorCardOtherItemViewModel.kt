/*
 * Card model for the current BradaRa. It shows the entry's name, or a localized prompt when the
 * entry or its name is null. A click reports the entry, possibly null, with BradaRaType.device
 * through the interface.
 */
package shape.dk.okbil.pages.user.sponsor

import androidx.databinding.ObservableField
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus
import sponsor.logos.SponsorLogoUrls
import app.cardstate.BradaRa
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.setLocalizedField

class SponsorCardOtherItemViewModel(
        private var bradaRa: BradaRa?,
        bradaRaFeatureStatus: BradaRaFeatureStatus?,
        private val sponsorUpdateInterface: ShareSponsorInterface
) {

    val clubText = ObservableField<String>()
    /**
     * Computed even when bradaRa is null, passing a null logoId.
     */
    val logoUrl = SponsorLogoUrls.logoUrl(bradaRa?.logoId)
    val isBradaRaLogoVisible = (bradaRaFeatureStatus == BradaRaFeatureStatus.SwitchedOn)

    init {
        // The !! after the null check is needed because bradaRa is a mutable property, which
        // Kotlin cannot smart-cast.
        if (bradaRa != null && bradaRa!!.name != null) {
            clubText.set(bradaRa!!.name)
        } else {
            CustomApplication.setLocalizedField(R.string.choose_sponsor, clubText)
        }
    }

    fun onCardClicked() {
        sponsorUpdateInterface.selectedSponsor(bradaRa, BradaRaType.device)
    }
}
