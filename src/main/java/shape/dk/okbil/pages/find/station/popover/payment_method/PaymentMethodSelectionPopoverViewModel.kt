/*
 * Backs a bottom-sheet card where the user picks a payment method: it loads a selection page for
 * the given product type and restrictions, turns it into a list of item view models, and switches
 * the view between loading, content and error. Construction starts the first load. Each result
 * arrives on the main callbacks and goes through the companion functions, which rebuild items.
 * itemView then picks a layout for each item by its type. Back press and collapse both report
 * closing to the listener, while a confirmed selection sends an analytics action and hides the
 * card through the observable handed in by setPopoverVisibilityObservable.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.cardstate.PaymentCard2
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import dk.ok.android.findtank.business.BR
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionPage
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionPageComponentProtocol
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionRestriction
import app.parking.payment2.PaymentComponent
import torsaria.definitions.ProductType
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

class PaymentMethodSelectionPopoverViewModel(
    private var selectedPaymentMethod: PaymentCard2? = null,
    private val onPaymentMethodSelected: OnPaymentMethodSelected,
    private val allowGiftCards: Boolean? = false,
    private val productType: ProductType,
    private val restrictions: List<PaymentMethodSelectionRestriction> = emptyList(),
    private val velteTecSubscriptionProducts: List<VelteTecSubscriptionProduct>? = null
) : DaldaTraViewModel.CardItem {
    
    /**
     * Stays null until setPopoverVisibilityObservable receives a non-null value, and until then
     * didSelectPaymentMethod cannot hide the card.
     */
    var isCardVisible: ObservableBoolean? = null
    
    internal val paymentMethodComponent: PaymentMethodSelectionPageComponentProtocol = AppComponentFactory.instance.createPaymentMethodSelectionPage(productType, restrictions)
    
    /**
     * Reports closing to the listener and returns false. onDialogState also routes through here,
     * so the listener hears the same onClosed for both ways out.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        onPaymentMethodSelected.onClosed()
        return false
    }
    
    override val isDraggable: Boolean? get() = super.isDraggable
    
    /**
     * Dragging toward collapsed and being collapsed both count as closing. Other sheet states are
     * ignored.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState
            || dialogState is BottomSheetState.CollapsedState) {
            handleBackPressEvent(null)
        }
    }
    
    /**
     * Runs on every resume, so the header text is set again and a screen visit is sent each time
     * the card comes back.
     */
    override fun onCardItemResume(popover: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        popover?.showCancelMessage(CustomApplication.context.getString(R.string.header_preferred_payment_title))
        trackScreenVisit()
    }
    
    val errorTitle = R.string.error_receipt_list_title
    val errorIcon = R.drawable.icon_recepipt_empty
    val errorButtonText = R.string.error_try_again_text
    
    /**
     * Each state lists the view ids that ViewSwitcher shows for it. The vararg allows several ids,
     * though each object here passes one.
     */
    sealed class State(vararg viewIds: Int) : ViewSwitcher.ViewState {
        override val viewIds: IntArray = viewIds

        object LOADING : State(dk.ok.android.findtank.business.R.id.view_loading)
        object CONTENT : State(dk.ok.android.findtank.business.R.id.list_paymentcards)
        object ERROR : State(dk.ok.android.findtank.business.R.id.list_paymentcard_error)
    }
    
    /**
     * Starts in LOADING. A reload does not set it back, so after an error the error view stays
     * until the new result arrives.
     */
    val viewState: ObservableField<State> = ObservableField(State.LOADING)
    val items: ObservableArrayList<Any> = ObservableArrayList()
    
    /**
     * Property initializers above run first in textual order, so paymentMethodComponent, viewState
     * and items exist before the first load touches them.
     */
    init {
        reloadPaymentMethods()
    }
    
    fun onErrorButtonClicked(v: View) {
        reloadPaymentMethods()
    }
    
    /**
     * Each call requests a fresh page. Both outcomes are handled on the main thread by the
     * companion functions, which receive this model explicitly.
     */
    fun reloadPaymentMethods() {
        paymentMethodComponent.page()
                .onMainValue { onPaymentPageLoaded(this, it) }
                .onMainError { onPaymentPageError(this, it) }
    }
    
    private fun trackScreenVisit() {
        val component = PaymentComponent.instance
        component.sendEvent(PaymentComponent.Event.PaymentSelectionScreen)
    }
    
    /**
     * Hiding only happens if a visibility observable was supplied. The analytics action is sent
     * either way.
     */
    fun didSelectPaymentMethod() {
        val component = PaymentComponent.instance
        component.sendAction(PaymentComponent.Action.PaymentMethodAction(PaymentComponent.Action.PaymentEventCategory.PaymentSelectedAction))
        isCardVisible?.set(false)
    }
    
    /**
     * The local selection changes for every type. Only garnoLor, mobilePay and paymentCard are
     * stored as preferred, and only when createPreferedPayment returns non-null.
     */
    fun setPreferredPaymentMethod(method: PaymentCard2) {
        // The stored value only affects isSelectedMethod on the next page load. Items already
        // built keep the selected flag they were given.
        this.selectedPaymentMethod = method
        
        when (method.type) {
            PaymentMethodType2.garnoLor -> PreferredPaymentMethodComponent.PreferredPaymentMethod.createPreferedPayment(method)?.let {
                paymentMethodComponent.setPreferredPaymentMethod(it)
            }
            PaymentMethodType2.mobilePay -> PreferredPaymentMethodComponent.PreferredPaymentMethod.createPreferedPayment(method)?.let {
                paymentMethodComponent.setPreferredPaymentMethod(it)
            }
            PaymentMethodType2.paymentCard -> PreferredPaymentMethodComponent.PreferredPaymentMethod.createPreferedPayment(method)?.let {
                paymentMethodComponent.setPreferredPaymentMethod(it)
            }
            else -> {}
        }
    }
    
    companion object {
        /**
         * CONTENT is set before the page kind is checked, and a failure page then overrides it
         * with ERROR. Because items are cleared first, a failure leaves the list empty. For
         * content, payment methods come first and helper items after. For example, three methods
         * with one gift card and allowGiftCards false give two method items followed by every
         * helper item.
         */
        private fun onPaymentPageLoaded(model: PaymentMethodSelectionPopoverViewModel, page: PaymentMethodSelectionPage) {
            model.viewState.set(State.CONTENT)
            model.items.clear()
            when (page) {
                is PaymentMethodSelectionPage.content -> {
                    val paymentMethods = page.paymentMethods.map { it.paymentMethod }.filter { filterGiftCard(it, model) }
                    val helperItems = page.helperItems
                    
                    paymentMethods.forEach {
                        model.items.add(PaymentMethodSelectionItemViewModel(
                                it,
                                model.productType,
                                model.restrictions,
                                isSelectedMethod(it, model),
                                model,
                                model.velteTecSubscriptionProducts
                        ))
                    }
                    
                    helperItems.forEach {
                        model.items.add(PaymentMethodSelectionItemCreateViewModel(
                                it,
                                model,
                                model.velteTecSubscriptionProducts
                        ))
                    }
                }
                is PaymentMethodSelectionPage.failure -> {
                    model.viewState.set(State.ERROR)
                }
                else -> {}
            }
        }
        
        /**
         * Any exception from loading shows the error view but leaves the current items in place.
         */
        private fun onPaymentPageError(model: PaymentMethodSelectionPopoverViewModel, e: Exception) {
            model.viewState.set(State.ERROR)
        }
        
        /**
         * A null allowGiftCards counts as false. Non-gift methods always pass, and gift cards pass
         * only when allowed.
         */
        private fun filterGiftCard(paymentMethod: PaymentCard2, model: PaymentMethodSelectionPopoverViewModel) = (model.allowGiftCards ?: false) || !PaymentMethodHelper.Creator.isGiftCard(paymentMethod)
        
        private fun isSelectedMethod(paymentMethod: PaymentCard2, model: PaymentMethodSelectionPopoverViewModel): Boolean {
            // Compares with PaymentCard2 equality. With no selection stored, no item is marked
            // selected.
            return paymentMethod == model.selectedPaymentMethod
        }
        
        /**
         * Items of any other type get no layout set by this function.
         */
        private fun bindItemLayout(itemBinding: ItemBinding<*>, position: Int, item: Any?) {
            if (item is PaymentMethodSelectionItemViewModel) {
                itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_preferred_payment)
            } else if (item is PaymentMethodSelectionItemCreateViewModel) {
                itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_preferred_create_card)
            }
        }
    }
    
    interface OnPaymentMethodSelected {
        fun onClosed()
    }
    
    /**
     * The binding adapter calls this for each list item to choose its layout.
     */
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, position, item -> bindItemLayout(itemBinding, position, item) }
    
    override val navigationIdentifier: String get() = "PaymentMethodSelectionPopoverViewModel"
    override val isCardItemIntermediate: Boolean get() = false
    override val isFinishing: Boolean? get() = super.isFinishing
    /**
     * A null argument is ignored, so any observable set earlier is kept.
     */
    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        if (isCardVisible != null) {
            this.isCardVisible = isCardVisible
        }
    }
}
