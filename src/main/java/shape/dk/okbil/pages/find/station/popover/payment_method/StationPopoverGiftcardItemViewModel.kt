/*
 * Builds the bindable fields for one payment method row in the station popover list and passes row
 * taps back to the owning StationPopoverRecommendedPaymentMethodViewModel. The constructor picks
 * labels by the card's runtime type. GarnoLor cards are further split by card type, while
 * MobilePayCard and PaymentCard get fixed or masked texts. Any other PaymentCard2 leaves every
 * field unset except isSelected and subtitleVisible. Both click handlers hand the stored card to
 * the parent, which owns deletion and selection.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ui2.maskAndSpace
import app.cardstate.PaymentCard2
import app.support.formatDanishDate
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard

class StationPopoverGiftcardItemViewModel(paymentMethod: PaymentCard2, isSelected: Boolean,
                                          recommendedPaymentMethodViewModel: StationPopoverRecommendedPaymentMethodViewModel) {
    /**
     * Set only in init and read by the two click handlers.
     */
    private val paymentMethod: PaymentCard2

    val isSelected = ObservableBoolean()
    val hasDelete = ObservableBoolean()
    val preferredPaymentIcon = ObservableField<Int>()
    val typeName = ObservableField<String>()
    val name = ObservableField<String>()
    val velteTec = ObservableField<String>()
    /**
     * Starts as true, and only the MobilePayCard branch hides it.
     */
    val subtitleVisible = ObservableBoolean(true)
    private val recommendedPaymentMethodViewModel: StationPopoverRecommendedPaymentMethodViewModel

    init {
        this.recommendedPaymentMethodViewModel = recommendedPaymentMethodViewModel
        this.paymentMethod = paymentMethod
        this.isSelected.set(isSelected)

        if (paymentMethod is GarnoLor) {

            preferredPaymentIcon.set(PaymentMethodHelper.Creator.paymentMethodIcon(paymentMethod))

            when (paymentMethod.cardType) {
                // Shows the remaining amount and the expiry date formatted by formatDanishDate, so
                // a remainingAmount of 150 renders as "150 kr. (Udløber <date>)". Only the two
                // gift card types set hasDelete, so only those rows offer deletion.
                GarnoLor.CardType.giftcard -> {
                    name.set(paymentMethod.remainingAmount.toString() + " kr. (Udløber " + paymentMethod.expiryDate.formatDanishDate() + ")")
                    typeName.set(paymentMethod.cardName)
                    hasDelete.set(true)
                }
                GarnoLor.CardType.giftcardWash -> {
                    // Same layout as the giftcard case, but it counts remainingNumber in "stk."
                    // instead of an amount in kroner.
                    name.set(paymentMethod.remainingNumber.toString() + " stk. (Udløber " + paymentMethod.expiryDate.formatDanishDate() + ")")
                    typeName.set(paymentMethod.cardName)
                    hasDelete.set(true)
                }
                else -> {
                    name.set(paymentMethod.cardName)
                    typeName.set(paymentMethod.paymentMethodName)
                    // When licensePlate is null, velteTec stays unset (null) rather than empty.
                    if (paymentMethod.licensePlate != null) {
                        velteTec.set(paymentMethod.licensePlate)
                    }
                }
            }

        } else if (paymentMethod is MobilePayCard) {
            typeName.set("MobilePay")
            velteTec.set("")
            name.set(paymentMethod.number)
            subtitleVisible.set(false)
            preferredPaymentIcon.set(PaymentMethodHelper.Creator.paymentMethodIcon(paymentMethod))
        } else if (paymentMethod is PaymentCard) {
            // An empty card name falls back to the fixed type label "Dankort".
            if (paymentMethod.name.isEmpty()) {
                velteTec.set("")
                typeName.set("Dankort")
            } else {
                typeName.set(paymentMethod.name)
            }

            // The card number goes through maskAndSpace before it is displayed.
            name.set(maskAndSpace(paymentMethod.number))
            preferredPaymentIcon.set(PaymentMethodHelper.Creator.paymentMethodIcon(paymentMethod))
        }

        this.isSelected.set(isSelected)
    }

    /**
     * The View is ignored. The parent shows a confirmation dialog before anything is deleted.
     */
    fun onDeletePaymentCarClick(view: View) {
        recommendedPaymentMethodViewModel.deletePaymentMethod(paymentMethod)
    }

    /**
     * The parent hides the popover and reports this card as the chosen one.
     */
    fun onPaymentViewClicked(view: View) {
        recommendedPaymentMethodViewModel.didSelectPaymentMethod(paymentMethod)
    }
}
