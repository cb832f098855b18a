/*
 * Declares the bindable surface of a receipt view: observable texts for payment, location, dates,
 * quantities, amounts, note and bonus, visibility flags, error fields, a view state, a Glide
 * request listener, and three click handlers. It extends IShareableViewModel, so implementers must
 * satisfy that contract as well.
 */
package shape.dk.okbil.pages.user.receipts

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.bumptech.glide.request.RequestListener

interface ReceiptUIProtocol : IShareableViewModel {

    val paymentMethodName: ObservableField<String>
    val receiptPaymentMethodSideImage: ObservableField<Int>
    val receiptPaymentMethodSubtitle: ObservableField<String>

    val locationName: ObservableField<String>
    val locationSubName: ObservableField<String>
    val locationAddress: ObservableField<String>

    val dateDescription: ObservableField<String>
    val date: ObservableField<String>
    val dateShort: ObservableField<String>

    val quantityDescription: ObservableField<String>
    val quantity: ObservableField<String>

    val quantityPriceDescription: ObservableField<String>
    val quantityPrice: ObservableField<String>

    val product: ObservableField<String>

    val durationDescription: ObservableField<String>
    val duration: ObservableField<String>

    val startTimeDescription: ObservableField<String>
    val startTime: ObservableField<String>

    val amountExclVAT: ObservableField<String>
    val vat: ObservableField<String>

    val amountInclVAT: ObservableField<String>

    val note: ObservableField<String>

    val coopBonusText: ObservableField<String>

    val bradaRaName: ObservableField<String>
    val bradaRaBody: ObservableField<String>
    val bradaRaIconUrl: ObservableField<String>

    /**
     * A boxed ObservableField<Boolean>, unlike the ObservableBoolean flags below, so its get can
     * return null.
     */
    val showTransactionTimeDetails: ObservableField<Boolean>
    val showClubLogo: ObservableBoolean
    val showSupportLocalClub: ObservableBoolean
    val showBottomButton: ObservableBoolean
    val hasWrittenNote: ObservableBoolean
    val isShowingEdit: ObservableBoolean
    val showNoteSection: ObservableField<Boolean>

    val errorTitle: ObservableField<Int>

    val errorIcon: ObservableField<Int>

    val errorButtonText: ObservableField<Int>

    /**
     * State here resolves to the package-level type with only ERROR and CONTENT, not the list view
     * model's nested State.
     */
    val viewState: ObservableField<State>

    val requestListener: RequestListener<*>?

    fun onSponsorCardClicked(view: View)
    /**
     * Takes a nullable View, so implementations must work when no view is passed.
     */
    fun onAddNoteClicked(view: View?)
    fun onRestartStationPopoverPressed(view: View)
}
