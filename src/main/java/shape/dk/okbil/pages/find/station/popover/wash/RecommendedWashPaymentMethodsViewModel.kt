/*
 * Builds the item list for a sheet that lets the user pay for the chosen wash with a wash
 * subscription tied to one of their OK cards, or with the already selected payment method. Once
 * the page component delivers the user's OK cards, the init block fills items: first a headed
 * section of matching subscriptions, shown only when at least one matches, then a headed row for
 * the selected method with the wash price. itemView picks each row's layout by type. Taps report a
 * token and a subscription flag through selectedPaymentToken, and leaving the sheet reports
 * through cancelled.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import app.cardstate.PaymentCard2
import app.di.AppComponentFactory
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.models.free_wash.RecommendedWashPaymentMethodsPageComponent
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.CustomApplication
import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct
import torsaria.flowcomponents.station.wash.WashProduct

class RecommendedWashPaymentMethodsViewModel
(val selectedWashProduct: WashProduct,
 val selectedPaymentMethod: PaymentCard2,
 val velteTecSubscriptionProducts:List<VelteTecSubscriptionProduct>,
 val cancelled: (Unit) -> Unit,
 val selectedPaymentToken: (String, Boolean) -> Unit)
    : DaldaTraViewModel.CardItem
{

    // Holds header and payment row view models mixed together, in display order.
    val items = ObservableArrayList<Any>()
    // Rows of any type other than these two get no layout set.
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, viewModel ->
        if ((viewModel is VelteTecPaymentItem)) {
            itemBinding.set(BR.viewModel, R.layout.item_recommended_free_wash)
        }
        if ((viewModel is RecommendedWashPaumentMethodHeaderViewModel)) {
            itemBinding.set(BR.viewModel, R.layout.item_recommended_wash_payment_header)
        }
    }
    private val pageComponent = RecommendedWashPaymentMethodsPageComponent(AppComponentFactory.instance.registeredPaymentMethod())
    init{
        // Each delivery appends both sections to items without clearing it first, so the
        // subscription section always sits above the plain payment row.
        pageComponent.velteTecOkCards().onMainValue { okCards ->
            populateVelteTecSection(okCards)
            populateWithoutVelteTec()
        }
    }

    private fun populateVelteTecSection(okPaymentCards: List<GarnoLor>) {
        // A product makes a row only if it is available, covers the selected wash's id and names a
        // card token found among the OK cards.
        val viewModels = velteTecSubscriptionProducts
            .mapNotNull {
                if (it.availability == VelteTecSubscriptionProduct.Availability.available
                    && it.productIdentifiers.contains(selectedWashProduct.id)) {
                        val card = okPaymentCards.firstOrNull { card -> card.token == it.cardToken }
                        if (card != null) {
                            // The row shows the card's icon and name, and a tap reports its token
                            // with isSubscriptionId set to true.
                            VelteTecPaymentItem(it, PaymentMethodHelper.Creator.tinyIcon(card), card.cardName,
                                selectedPaymentMethodToken = card.token, velteTecTitle = it.title,
                                clicked = { token: String -> tappedPaymentMethod(token, true) },
                                isLast = velteTecSubscriptionProducts.lastOrNull { product ->
                                    product.availability == VelteTecSubscriptionProduct.Availability.available
                                        && product.productIdentifiers.contains(selectedWashProduct.id)
                                        && okPaymentCards.any { okCard -> okCard.token == product.cardToken }
                                } == it)
                        } else null
                    }
                else null
            }
        // With no qualifying product, neither the header nor any row is added.
        if(viewModels.isNotEmpty()) {
            items.add(
                RecommendedWashPaumentMethodHeaderViewModel(
                    CustomApplication.context.getString(
                        dk.brarono.okarrivalkit.R.string.FREE_WASH_RECOMMENDED_PAYMENTMETHOD_HEADER_FREE_WASH
                    )
                )
            )
            viewModels.forEach {
                items.add(it)
            }
        }
    }

    private fun populateWithoutVelteTec(){
        // A null type name falls back to an empty string. The card name stays null for payment
        // methods other than GarnoLor and PaymentCard.
        val productName = PaymentMethodHelper.Creator.typeName(selectedPaymentMethod) ?: ""
        val cardName = when(selectedPaymentMethod){
            is GarnoLor -> selectedPaymentMethod.cardName
            is PaymentCard -> selectedPaymentMethod.name
            else -> null
        }
        // The row has no subscription product and shows the price, so a price of 99 shows "99
        // kr.".
        val item = VelteTecPaymentItem(null, PaymentMethodHelper.Creator.tinyIcon(selectedPaymentMethod), productName, cardName, selectedPaymentMethod.token, null, {token: String ->
            tappedPaymentMethod(token, false)
            dismissDialog()
        }, "${selectedWashProduct.price} kr.")
        items.add(
            RecommendedWashPaumentMethodHeaderViewModel(
                CustomApplication.context.getString(
                    dk.brarono.okarrivalkit.R.string.FREE_WASH_RECOMMENDED_PAYMENTMETHOD_HEADER_NO_FREE_WASH
                )
            )
        )
        items.add(item)
    }

    private fun tappedPaymentMethod(productToken: String, isSubscriptionId: Boolean){
        selectedPaymentToken.invoke(productToken, isSubscriptionId)
    }

    // Does nothing until setPopoverVisibilityObservable has stored an observable.
    fun dismissDialog(){
        isCardVisible?.set(false)
    }



    //region CardItem
    override fun onCardItemResume(
        infoPopoverViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        // Only the cancel message is set, using the preferred-payment title text.
        infoPopoverViewModel?.showCancelMessage(CustomApplication.context.getString(dk.brarono.okarrivalkit.R.string.header_preferred_payment_title))
    }

    // Always calls cancelled and returns false.
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        cancelled.invoke(Unit)
        return false
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Logs every state at error level, then treats a collapsed sheet as a back press, which
        // calls cancelled.
        Logger2.e(dialogState.toString())
        if(dialogState is BottomSheetState.CollapsedState) handleBackPressEvent(null)
    }

    // Set by the host through setPopoverVisibilityObservable; dismissDialog hides the card through
    // it.
    private var isCardVisible: ObservableBoolean? = null

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    override val navigationIdentifier: String
        get() = "RecommendedWashPaymentMethodsViewModel"

    override val isCardItemIntermediate: Boolean
        get() = false
    //endregion

}
