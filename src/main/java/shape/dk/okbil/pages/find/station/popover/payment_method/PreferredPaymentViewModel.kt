/*
 * Keeps display fields for the user's preferred payment method in step with the preferred payment
 * component. Construction subscribes with this model's observer key. Each notification arrives on
 * the main thread and is passed to onPreferredPaymentStatusChanged, which fills the texts, icon
 * and MobilePay flag according to the kind of method. It also remembers the backing card, which is
 * exposed through selectedPayment.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method

import android.view.View
import androidx.databinding.ObservableField
import app.cardstate.PaymentCard2
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.GarnoLor
import app.ui2.maskAndSpace
import app.util.date.ObserverKey

class PreferredPaymentViewModel(private val preferredPaymentComponent: PreferredPaymentMethodComponentInterface) {
    private var selectedPaymentMethod: PaymentCard2? = null
    var paymentTypeName: ObservableField<String> = ObservableField()
    var paymentName: ObservableField<String> = ObservableField()
    var velteTec: ObservableField<String> = ObservableField()
    var preferredPaymentIcon: ObservableField<Int> = ObservableField()
    /**
     * Starts false and becomes true only when a MobilePay method is reported.
     */
    val isPaymentMobilepay: ObservableField<Boolean> = ObservableField(false)
    
    /**
     * The same key is used for the whole life of the model and is handed to the component when
     * subscribing.
     */
    private val observerKey = ObserverKey()
    
    init {
        setupObservingOnPreferredPaymentMethod()
    }
    
    private fun setupObservingOnPreferredPaymentMethod() {
        preferredPaymentComponent.observePreferredPaymentMethod(observerKey)
            .onMainNotification { onPreferredPaymentStatusChanged(this, it) }
    }
    
    companion object {
        /**
         * Only the fields a branch sets are changed, and everything else keeps its earlier value.
         * A none status, for instance, leaves paymentName, the icon, velteTec and the stored card
         * as they were. A null status matches neither case and changes nothing.
         */
        private fun onPreferredPaymentStatusChanged(model: PreferredPaymentViewModel, status: PreferredPaymentMethodComponent.PreferredPaymentMethodStatus?) {
            when (status) {
                is PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.exists -> {
                    when (val preferredPaymentMethod = status.preferredPaymentMethod) {
                        is PreferredPaymentMethodComponent.PreferredPaymentMethod.GarnoLorPreferredPaymentMethod -> {
                            preferredPaymentMethod.backingCard.let { backingCard ->
                                model.selectedPaymentMethod = backingCard
                                
                                // Wash gift cards show a count and money gift cards show an
                                // amount, for example a remainingNumber of "3" becomes "3 stk."
                                // and a remainingAmount of "150" becomes "150 kr.". Neither branch
                                // touches velteTec.
                                if (backingCard.cardType == GarnoLor.CardType.giftcardWash) {
                                    model.paymentName.set(backingCard.remainingNumber + " stk.")
                                    model.paymentTypeName.set(backingCard.cardName)
                                } else if (backingCard.cardType == GarnoLor.CardType.giftcard) {
                                    model.paymentName.set(backingCard.remainingAmount + " kr.")
                                    model.paymentTypeName.set(backingCard.cardName)
                                } else {
                                    model.paymentName.set(backingCard.cardName)
                                    model.paymentTypeName.set(backingCard.paymentMethodName)
                                    // The licence plate is written only when present. Otherwise
                                    // velteTec keeps whatever it held before.
                                    backingCard.licensePlate?.let {
                                        model.velteTec.set(it)
                                    }
                                }
                                // The icon and flag are set after the card-type branches, so every
                                // garnoLor card gets them whatever its type.
                                model.preferredPaymentIcon.set(PaymentMethodHelper.Creator.paymentMethodIcon(backingCard))
                                model.isPaymentMobilepay.set(false)
                            }
                        }
                        is PreferredPaymentMethodComponent.PreferredPaymentMethod.MobilePayPreferredPaymentMethod -> {
                            // MobilePay has no card-specific name, so paymentName is cleared and
                            // velteTec emptied, leaving only the fixed type label.
                            model.paymentName.set(null)
                            preferredPaymentMethod.backingCard.let { backingCard ->
                                model.paymentTypeName.set("MobilePay")
                                model.velteTec.set("")
                                model.selectedPaymentMethod = backingCard
                            }
                            model.preferredPaymentIcon.set(PaymentMethodHelper.Creator.paymentMethodIcon(preferredPaymentMethod.backingCard))
                            model.isPaymentMobilepay.set(true)
                        }
                        is PreferredPaymentMethodComponent.PreferredPaymentMethod.PaymentCardPreferredPaymentMethod -> {
                            preferredPaymentMethod.backingCard.let { backingCard ->
                                model.selectedPaymentMethod = backingCard
                                // An empty card name falls back to the fixed label, and any other
                                // name is shown as is.
                                if (backingCard.name.isEmpty())
                                    model.paymentTypeName.set("Dankort")
                                else
                                    model.paymentTypeName.set(backingCard.name)
                                // The card number is shown only in the form maskAndSpace returns.
                                model.paymentName.set(maskAndSpace(backingCard.number))
                                model.selectedPaymentMethod = backingCard
                                model.velteTec.set("")
                            }
                            model.preferredPaymentIcon.set(PaymentMethodHelper.Creator.paymentMethodIcon(preferredPaymentMethod.backingCard))
                            model.isPaymentMobilepay.set(false)
                        }
                        else -> {}
                    }
                }
                is PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.none -> {
                    // Only the type label and the MobilePay flag change here.
                    model.paymentTypeName.set("Vælg betalingsmiddel")
                    model.isPaymentMobilepay.set(false)
                }
                else -> {}
            }
        }
    }
    
    /**
     * Holds the backing card from the last exists notification of a known kind, or null if none
     * has arrived.
     */
    val selectedPayment
        get() = this.selectedPaymentMethod
    
    fun onPaymentViewClicked(view: View) {}
}
