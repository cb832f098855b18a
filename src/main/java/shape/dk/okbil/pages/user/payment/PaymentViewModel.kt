/*
 * Fills the payment page's lists from two observations that init starts and onDestroy stops. Each
 * credit agreement notification rebuilds itemsCreditAgreement as a header per agreement followed
 * by its first cards. Each payment method notification sorts the methods by type into OK cards,
 * gift cards and payment cards, and notes whether MobilePay is registered. Every list is an
 * ObservableArrayList paired with an OnItemBind, which picks the row layout from the item's class
 * through the static binders in the companion. The section flags are set from the rebuilt lists
 * after each notification.
 */
package shape.dk.okbil.pages.user.payment

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import app.bootstrap.BuildConfig
import app.devicecache.DeviceCacheAccessor
import app.di.AppComponentFactory
import app.navigation.ActivityNavigator
import app.util.date.ObserverKey
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentInterface
import dk.brarono.okbilistkit.entities.credit_agreement.AppCreditAgreement
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.PaymentCard
import app.cardstate.PaymentCard2
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import dk.ok.android.findtank.business.BR
import features.ModelFeature
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.pages.user.credit_agreement.CreditAgreementListActivity
import shape.dk.okbil.pages.user.credit_agreement.ItemCreditAgreementHeaderViewModel
import shape.dk.okbil.pages.user.credit_agreement.ItemCreditAgreementViewModel
import shape.dk.okbil.pages.user.payment.payment_card.ItemPaymentCardViewModel

/**
 * The payment methods page: credit agreements with their cards, OK cards, payment cards, MobilePay
 * and gift cards, each section with its add button. The lists follow the registered payment methods
 * and credit agreements; a section shows when it has something to show or can be added to.
 *
 * (Not in the first commit; written from PaymentActivity, which builds it, and the activity_payment
 * bindings that read it: PaymentMethodsBinding, PaymentBinding3/7, PaymentCardsBinding,
 * PaymentListBinding2, PaymentGiftCardsBinding, PaymentMobilePayBinding.)
 */
class PaymentViewModel(
    private val feature: ModelFeature<*>,
    private val activityNavigator: ActivityNavigator,
    private val paymentService: DeviceCacheAccessor
) {

    /**
     * Taken once at construction. The same instance must both start and stop the observations.
     */
    private val paymentMethods: RegisteredPaymentMethodsAndCreditAgreementsComponentInterface =
        AppComponentFactory.instance.registeredPaymentMethodsAndCreditAgreements()
    /**
     * One key per observation. Stopping needs the same key that started it, so the keys live as
     * long as the view model.
     */
    private val creditAgreementsKey = ObserverKey()
    private val paymentMethodsKey = ObserverKey()
    /**
     * The last agreements received, kept for onViewAllOkCardsClicked. The list stays empty until
     * the first notification.
     */
    private var creditAgreements: List<AppCreditAgreement> = emptyList()

    val isConsumerHeader = ObservableBoolean(BuildConfig.BuildSettings.isConsumer)

    val showAgreementCards = ObservableBoolean(false)
    val showMoreCardsView = ObservableBoolean(false)
    val showDigitalCards = ObservableBoolean(false)
    /**
     * Both add sections start visible, so their add buttons show before any notification arrives.
     * This class never changes showPaymentCard.
     */
    val showPaymentCard = ObservableBoolean(true)
    val showMobilePay = ObservableBoolean(true)
    val showGiftCards = ObservableBoolean(false)

    val itemsCreditAgreement = ObservableArrayList<Any>()
    /**
     * Every OnItemBind forwards to a static binder in the companion, so the same layout choice can
     * be called without an instance.
     */
    val itemCreditAgreementView: OnItemBind<Any> = OnItemBind { itemBinding, position, item -> bindCreditAgreementItem(itemBinding, position, item) }

    val items = ObservableArrayList<Any>()
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, position, item -> bindCardItem(itemBinding, position, item) }

    val itemsDigital = ObservableArrayList<Any>()
    val itemViewDigital: OnItemBind<Any> = OnItemBind { itemBinding, position, item -> bindCardItem(itemBinding, position, item) }

    val itemsPaymentCard = ObservableArrayList<Any>()
    val itemViewPaymentCard: OnItemBind<Any> = OnItemBind { itemBinding, position, item -> bindPaymentCardItem(itemBinding, position, item) }

    val itemsGiftCard = ObservableArrayList<Any>()
    val itemViewGiftCard: OnItemBind<Any> = OnItemBind { itemBinding, position, item -> bindCardItem(itemBinding, position, item) }

    init {
        // The handlers replace their lists wholesale, so a repeated notification leaves the page
        // as it was.
        paymentMethods.observeCreditAgreements(creditAgreementsKey)
            .onMainNotification { agreements -> onCreditAgreements(agreements) }
        paymentMethods.observePaymentMethodsNotAssociatedWithCreditAgreement(paymentMethodsKey)
            .onMainNotification { methods -> onPaymentMethods(methods) }
    }

    private fun onCreditAgreements(agreements: List<AppCreditAgreement>) {
        creditAgreements = agreements
        // The list is cleared before refilling, so items from an earlier notification never pile
        // up.
        itemsCreditAgreement.clear()
        for (agreement in agreements) {
            itemsCreditAgreement.add(ItemCreditAgreementHeaderViewModel(agreement))
            // Each agreement shows its first cards here; all of them are on the agreement's own list.
            val shown = agreement.creditAgreement.okCards.take(MAX_AGREEMENT_CARDS)
            // The last flag is true only for the last card shown. With 5 cards, 3 are shown at
            // indices 0 to 2, and index 2 is marked. An agreement with no cards adds only its
            // header.
            shown.forEachIndexed { index, card ->
                itemsCreditAgreement.add(ItemCreditAgreementViewModel(card, agreement.isValidated, false, index == shown.size - 1))
            }
        }
        // True when any agreement holds more cards than are shown. Card counts of 2 and 4 give
        // true; 3 and 3 give false.
        showMoreCardsView.set(agreements.any { it.creditAgreement.okCards.size > MAX_AGREEMENT_CARDS })
        // An empty list of agreements hides the whole agreement section.
        showAgreementCards.set(agreements.isNotEmpty())
    }

    private fun onPaymentMethods(methods: List<PaymentCard2>) {
        // Only these three lists are rebuilt here; itemsDigital is left as it is.
        items.clear()
        itemsPaymentCard.clear()
        itemsGiftCard.clear()
        var hasMobilePay = false
        for (method in methods) {
            // A method of none of the three matched types adds nothing and is skipped.
            when (method) {
                is GarnoLor -> when (method.cardType) {
                    // Whether the card number may be shown comes from the card's restrictions.
                    GarnoLor.CardType.consumer -> items.add(ItemCardViewModel(method, method.restrictions.canShowCardNumber))
                    GarnoLor.CardType.giftcard, GarnoLor.CardType.giftcardWash -> itemsGiftCard.add(ItemCardGiftViewModel(method))
                }
                is PaymentCard -> itemsPaymentCard.add(ItemPaymentCardViewModel(method))
                is MobilePayCard -> hasMobilePay = true
            }
        }
        // MobilePay is added once; its add button goes once it is registered.
        showMobilePay.set(!hasMobilePay)
        // The gift card section shows only while at least one gift card is listed.
        showGiftCards.set(itemsGiftCard.isNotEmpty())
        showDigitalCards.set(itemsDigital.isNotEmpty())
    }

    fun onCreateCardClicked() {
        AppComponentFactory.instance.createAddGarnoLorCreator().addGarnoLor()
    }

    fun onCreatePaymentCardClicked() {
        AppComponentFactory.instance.createAddPaymentCardCreator().addPaymentCard()
    }

    fun onMobilePayClicked() {
        AppComponentFactory.instance.createMessageDisplay().displayMobilePayMessage(DialogPriority.userInitiated)
    }

    /**
     * Opens the full card list of the first agreement that has more cards than the page shows.
     */
    fun onViewAllOkCardsClicked(view: View) {
        // The first agreement with more cards than shown is preferred, then the first agreement.
        // With no agreements, nothing opens. For agreements holding 2 and 5 cards, the second one
        // opens.
        val agreement = creditAgreements.firstOrNull { it.creditAgreement.okCards.size > MAX_AGREEMENT_CARDS }
            ?: creditAgreements.firstOrNull() ?: return
        // The list is opened by agreement name, with request code 8 so the returning result can be
        // told apart.
        activityNavigator.goToActivity(
            CreditAgreementListActivity.getIntentContext(view.context, agreement.creditAgreement.name),
            R.anim.in_from_right_no_bounce,
            R.anim.fade_out,
            REQUEST_CODE_CREDIT_AGREEMENT_LIST
        )
    }

    /**
     * Must be called when the page ends; without it both observations stay registered under their
     * keys.
     */
    fun onDestroy() {
        paymentMethods.stopObservingCreditAgreements(creditAgreementsKey)
        paymentMethods.stopObservingPaymentMethodsNotAssociatedWithCreditAgreement(paymentMethodsKey)
    }

    companion object {
        /**
         * The same limit trims the shown cards, sets showMoreCardsView and picks the agreement to
         * open, so changing it changes all three.
         */
        private const val MAX_AGREEMENT_CARDS = 3
        private const val REQUEST_CODE_CREDIT_AGREEMENT_LIST = 8

        @JvmStatic
        fun bindCardItem(itemBinding: ItemBinding<*>, position: Int, item: Any?) {
            // An item of any other class leaves the binding unset.
            when (item) {
                is ItemCardViewModel -> itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.viewmodel_item_cards)
                is ItemCardGiftViewModel -> itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.viewmodel_item_cards_gift)
            }
        }

        @JvmStatic
        fun bindPaymentCardItem(itemBinding: ItemBinding<*>, position: Int, item: Any?) {
            // Only payment card rows are bound here.
            if (item is ItemPaymentCardViewModel) {
                itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.viewmodel_item_payment_card)
            }
        }

        @JvmStatic
        fun bindCreditAgreementItem(itemBinding: ItemBinding<*>, position: Int, item: Any?) {
            // Headers and card rows take different layouts but bind to the same viewModel
            // variable.
            when (item) {
                is ItemCreditAgreementHeaderViewModel -> itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.viewmodel_item_agreement_cards_header)
                is ItemCreditAgreementViewModel -> itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.viewmodel_item_agreement_cards)
            }
        }
    }
}
