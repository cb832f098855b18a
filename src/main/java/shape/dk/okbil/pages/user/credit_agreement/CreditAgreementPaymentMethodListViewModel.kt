/*
 * Backs the list of cards for one credit agreement. Construction sends a tracking event, stores
 * the name in upper case and subscribes to credit agreement updates. Each notification turns every
 * OK card of every agreement into an ItemCreditAgreementViewModel. itemView picks that item's
 * layout when the list binds it.
 */
package shape.dk.okbil.pages.user.credit_agreement

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.pages.user.payment.PaymentMethodPageComponentInterface
import dk.ok.android.findtank.business.BR
import me.tatarka.bindingcollectionadapter2.OnItemBind
import app.util.date.ObserverKey
import app.parking.payment2.PaymentComponent
import java.util.Locale

class CreditAgreementPaymentMethodListViewModel(creditAgreementName: String) {

    val creditAgreementName: ObservableField<String> = ObservableField()
    private val paymentMethodPageComponent: PaymentMethodPageComponentInterface = AppComponentFactory.createPaymentMethodPage()
    /**
     * Only ItemCreditAgreementViewModel items get a variable and layout set here; items of any
     * other type get none.
     */
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        if (item is ItemCreditAgreementViewModel) {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.viewmodel_item_agreement_cards)
        }
    }
    var errorTitle: Int = R.string.error_receipt_list_title
    var errorIcon: Int = R.drawable.icon_recepipt_empty
    var errorButtonText: Int = R.string.error_try_again_text
    /**
     * Identifies this view model's subscription to the credit agreement updates.
     */
    private val observerKey: ObserverKey = ObserverKey()
    var items: ObservableArrayList<Any> = ObservableArrayList()
    private var isLastItem: Boolean = false
    var onErrorButtonClicked: View.OnClickListener? = null

    init {
        PaymentComponent.sendEvent(PaymentComponent.Event.CreditAgreements)
        // Uses the device's default locale, so the upper-cased text can differ between locales.
        this.creditAgreementName.set(creditAgreementName.uppercase(Locale.getDefault()))
        setupObserving()
    }

    private fun setupObserving() {
        // Items from each notification are appended after those already in the list.
        paymentMethodPageComponent.observeCreditAgreements(observerKey).onMainNotification { appCreditAgreements ->
            for (agreement in appCreditAgreements) {
                for (cardIndex in 0 until agreement.creditAgreement.okCards.size) {
                    // True only for the last card of each agreement. For example, an agreement
                    // with three cards gives false, false, true, and an agreement with no cards
                    // adds nothing.
                    isLastItem = cardIndex == agreement.creditAgreement.okCards.size - 1
                    items.add(ItemCreditAgreementViewModel(agreement.creditAgreement.okCards[cardIndex], agreement.isValidated, false, isLastItem))
                }
            }
        }
    }
}
