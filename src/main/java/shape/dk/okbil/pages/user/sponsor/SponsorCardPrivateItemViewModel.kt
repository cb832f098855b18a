/*
 * Backs one private card's row in the sponsor list with bindable fields: at construction it
 * derives the club label, card name and edit flag from the card. A click on a changeable card
 * passes its current club, or null, to the share interface.
 */
package shape.dk.okbil.pages.user.sponsor

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus
import dk.brarono.okdevicekit.entities.GarnoLor

import app.cardstate.BradaRa

import sponsor.logos.SponsorLogoUrls

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.ObservableStringHelper

class SponsorCardPrivateItemViewModel(private val card: GarnoLor,
                                      private val bradaRaFeatureStatus: BradaRaFeatureStatus?,
                                      private val sponsorUpdateInterface: ShareSponsorInterface) {
    val clubText = ObservableField<String>()
    val cardName = ObservableField<String>()
    val showEditSponsor = ObservableBoolean()
    /**
     * Computed once from the club id at construction, so it does not follow later club changes.
     */
    val logoUrl = SponsorLogoUrls.logoUrlFor(card.bradaRaId)
    /**
     * A null status counts as off.
     */
    val isBradaRaLogoVisible = bradaRaFeatureStatus == BradaRaFeatureStatus.SwitchedOn

    init {
        // The same flag gates the click path, so a card hidden from editing also ignores clicks.
        if (card.isBradaRaChangable) {
            showEditSponsor.set(true)
        } else {
            showEditSponsor.set(false)
        }
        // A missing name or the club id 0 means no sponsor club has been chosen yet
        if (card.bradaRaName.isNullOrEmpty() || card.bradaRaId == 0) {
            ObservableStringHelper.setLocalizedField(CustomApplication, R.string.choose_sponsor, clubText)
        } else {
            clubText.set(card.bradaRaName)
        }
        // A null card name leaves the field unset, so bound views see null.
        if (card.cardName != null) {
            cardName.set(card.cardName)
        }
    }

    fun onCardClicked() {
        showBradaRaCard()
    }

    private fun showBradaRaCard() {
        if (card.isBradaRaChangable) {
            // Stays null when no club is chosen; the listener is still called, e.g. id 0 with name
            // "X" sends null.
            var bradaRa: BradaRa? = null
            val name = card.bradaRaName
            val id = card.bradaRaId
            // A missing name or the club id 0 skips building the club, matching the check in
            // init.
            if (name != null && name.isNotEmpty() && id != null && id != 0) {
                bradaRa = BradaRa(id, name)
                // Refreshes the label from the card just before notifying the listener.
                clubText.set(bradaRa.name)
            }
            sponsorUpdateInterface.selectedSponsor(bradaRa, BradaRaType.garnoLor(card))
        }
    }
}
