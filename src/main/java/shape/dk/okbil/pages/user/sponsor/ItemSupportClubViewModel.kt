/*
 * Drives one selectable BradaRa row, where three observable visibilities switch between a spinner,
 * a checked button and an unchecked button. The constructor hides the spinner and shows the button
 * matching isChecked. A click shows the spinner, hides the current button and reports to the
 * listener as either a check or an uncheck, depending on the stored selection. The selection flag
 * is set only by setCheckedIcons, which runs only in init, so the row expects to be rebuilt with a
 * new isChecked; hideSpinner clears only the spinner.
 */
package shape.dk.okbil.pages.user.sponsor

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus
import logging.Logger2
import sponsor.logos.SponsorLogoUrls
import app.cardstate.BradaRa

class ItemSupportClubViewModel(private val bradaRa: BradaRa,
                               private val bradaRaFeatureStatus: BradaRaFeatureStatus?,
                               listener: OnItemSupportClubClickListener,
                               isChecked: Boolean,
                               isLast: Boolean) {
    var progressBarVisibility: ObservableInt = ObservableInt()
    var unCheckedButtonVisibility: ObservableInt = ObservableInt()
    var checkedButtonVisibility: ObservableInt = ObservableInt()
    val isLast: ObservableBoolean = ObservableBoolean(isLast)

    /**
     * Decides whether a click reports a check or an uncheck; it mirrors the isChecked passed to
     * the constructor.
     */
    private var isClubSelected: Boolean = false
    private val listener: OnItemSupportClubClickListener

    init {
        this.listener = listener
        progressBarVisibility.set(View.GONE)
        setCheckedIcons(isChecked)
    }

    private fun setCheckedIcons(isChecked: Boolean) {
        if (isChecked) {
            checkedButtonVisibility.set(View.VISIBLE)
            unCheckedButtonVisibility.set(View.GONE)
            isClubSelected = true
        } else {
            unCheckedButtonVisibility.set(View.VISIBLE)
            checkedButtonVisibility.set(View.GONE)
            isClubSelected = false
        }
    }

    fun getLogoUrl(): String {
        return SponsorLogoUrls.logoUrl(bradaRa.logoId)
    }

    fun getSponsorAddress(): String {
        // Joins address and city with a single space, so "Main St 1" and "Town" give "Main St 1
        // Town".
        return bradaRa.address + " " + bradaRa.city
    }

    fun getSponsorName(): String {
        return bradaRa.name
    }

    fun hideSpinner() {
        progressBarVisibility.set(View.GONE)
    }

    fun isBradaRaLogoVisible(): Boolean {
        // True for any non-null status other than SwitchedOff, so a null status hides the logo.
        return bradaRaFeatureStatus != null && bradaRaFeatureStatus !== BradaRaFeatureStatus.SwitchedOff
    }

    fun onSupportClubClicked(view: View?) {
        Logger2.log("OnSupportClub clicked!")
        // Neither branch restores a button, so the row keeps showing only the spinner until it is
        // rebuilt.
        if (!isClubSelected) {
            progressBarVisibility.set(View.VISIBLE)
            unCheckedButtonVisibility.set(View.GONE)
            listener.onClubItemClicked(bradaRa)
        } else {
            listener.onClubItemUnChecked(bradaRa)
            progressBarVisibility.set(View.VISIBLE)
            checkedButtonVisibility.set(View.GONE)
        }
    }

    interface OnItemSupportClubClickListener {
        fun onClubItemClicked(bradaRa: BradaRa?)
        fun onClubItemUnChecked(bradaRa: BradaRa?)
    }
}
