/*
 * Drives the station popover card that lists recommended payment methods for a product and reports
 * the user's choice through the selectedPaymentMethod callback. Construction sets LOADING and
 * requests recommendations from pageComponent. A result fills items with header and
 * StationPopoverGiftcardItemViewModel rows and switches to CONTENT, while an error shows ERROR or
 * falls back to the preferred method. Rows call back into deletePaymentMethod and
 * didSelectPaymentMethod, so this class owns the delete dialog and the reload after a delete. Back
 * press, drag-to-collapse and the info popover action all end in didSelectPaymentMethod with the
 * preferred method.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.cardstate.PaymentCard2
import app.di.AppComponentFactory
import app.dialog.MessageDialog
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethod
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodProduct
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.pages.find.station.popover.RecommendedPaymentMethodsPageComponentInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import dk.ok.android.findtank.business.BR
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.OnItemBind
import app.parking.payment2.PaymentComponent
import shape.dk.okbil.CustomApplication
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel

class StationPopoverRecommendedPaymentMethodViewModel(
        private val preferredPaymentMethod: PaymentCard2?, private val product: RecommendedPaymentMethodProduct, private val selectedPaymentMethod: (PaymentCard2?) -> Unit) : DaldaTraViewModel.CardItem {
    override val navigationIdentifier: String
        get() = "StationPopoverRecommendedPaymentMethodViewModel"

    /**
     * Assigned in init by casting AppComponentFactory.userMonitorComponent. If that component does
     * not implement the interface, the cast throws at construction.
     */
    private val pageComponent: RecommendedPaymentMethodsPageComponentInterface
    var errorTitle: Int
    var errorIcon: Int
    var errorButtonText: Int
    /**
     * Holds only the non-null, convertible recommendations from the latest load and is cleared
     * when each result arrives.
     */
    private val paymentMethods: MutableList<PaymentCard2> = ArrayList()
    val viewState: ObservableField<State?>
    /**
     * A mixed list of header and row view models; itemView picks a layout for each element by its
     * type.
     */
    val items: ObservableArrayList<Any>
    val itemView: OnItemBind<Any>
    var onErrorButtonClicked: View.OnClickListener
    /**
     * Stays null until setPopoverVisibilityObservable is called, and until then
     * didSelectPaymentMethod does not hide the card.
     */
    private var isCardVisible: ObservableBoolean? = null

    override val isCardItemIntermediate= false

    /**
     * Both checks guard the same object. It shows a cancel message titled with the
     * preferred-payment header, and its action selects the preferred method.
     */
    override fun onCardItemResume(infoPopoverViewModel: InfoPopoverViewModel?,
                                  keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?
    ) {
        if (infoPopoverViewModel != null) {
            infoPopoverViewModel.showCancelMessage(CustomApplication.context.getString(R.string.header_preferred_payment_title))
        }
        if (infoPopoverViewModel != null) {
            infoPopoverViewModel.callback = InfoPopoverViewModel.ActionCallback { didSelectPaymentMethod(preferredPaymentMethod) }
        }
    }

    /**
     * Each state lists the view ids ViewSwitcher shows for it, and here every state has exactly
     * one id.
     */
    sealed class State(vararg viewId: Int) : ViewSwitcher.ViewState {
        override val viewIds: IntArray = viewId

        object ERROR : State(dk.ok.android.findtank.business.R.id.list_paymentcard_error)
        object LOADING : State(dk.ok.android.findtank.business.R.id.view_loading)
        object CONTENT : State(dk.ok.android.findtank.business.R.id.list_paymentcards)
    }

    /**
     * Only noRecommendation falls back to the preferred method. Other errors show the ERROR
     * state, whose error button retries the load.
     */
    private fun onRecommendationsError(e: RecommendedPaymentMethodsError?) {
        if (e is RecommendedPaymentMethodsError.noRecommendation) {
            didSelectPaymentMethod(preferredPaymentMethod)
        } else {
            viewState.set(State.ERROR)
        }
    }

    /**
     * Null entries and entries that getPaymentMethod cannot convert are dropped. For example, [A,
     * null, B] where B converts to null yields header, row A, then the second header and the
     * preselected preferred row if one exists. Items are appended, relying on reloadPaymentMethods
     * having cleared the list.
     */
    private fun onRecommendationsLoaded(recommendedPaymentMethods: List<RecommendedPaymentMethod?>) {
        paymentMethods.clear()
        for (recommendedPaymentMethod in recommendedPaymentMethods) {
            val paymentMethod = if (recommendedPaymentMethod == null) null else PaymentMethodHelper.Creator.getPaymentMethod(recommendedPaymentMethod)
            if (paymentMethod != null) {
                paymentMethods.add(paymentMethod)
            }
        }

        items.add(PaymentMethodHeaderViewModel("ANBEFALEDE BETALINGSMIDLER"))

        for (paymentMethod in paymentMethods) {
            items.add(StationPopoverGiftcardItemViewModel(paymentMethod, false, this))
        }
        if (preferredPaymentMethod != null) {
            items.add(PaymentMethodHeaderViewModel("FORETRUKKENT BETALINGSMIDDEL"))
            items.add(StationPopoverGiftcardItemViewModel(preferredPaymentMethod, true, this))
        }

        viewState.set(State.CONTENT)
    }

    /**
     * A failed delete closes the dialog and ends the popover with the preferred method instead of
     * showing ERROR.
     */
    private fun onDeletionError(e: Exception?) {
        messageDialog?.dismiss()
        didSelectPaymentMethod(preferredPaymentMethod)
    }

    /**
     * A successful delete rebuilds the list before the dialog is dismissed.
     */
    private fun onDeletionConfirmed(v: Void?) {
        reloadPaymentMethods()
        messageDialog?.dismiss()
    }

    /**
     * With a null card, nothing is deleted and the preferred method is selected instead.
     */
    private fun handleDeletion(paymentMethod: PaymentCard2?) {
        if (paymentMethod == null) {
            didSelectPaymentMethod(preferredPaymentMethod)
            return
        }
        pageComponent.delete(paymentMethod)
                .onMainValue({ item -> onDeletionConfirmed(item) })
                .onMainError({ e -> onDeletionError(e) })
    }

    /**
     * Clearing the items and showing LOADING before the request keeps rows from the previous load
     * off screen while it runs.
     */
    private fun reloadPaymentMethods() {
        items.clear()
        viewState.set(State.LOADING)
        pageComponent.recommendedPaymentMethodsFor(product)
                .onMainValue({ item -> onRecommendationsLoaded(item) })
                .onMainError({ e -> onRecommendationsError(e) })
    }

    /**
     * Each call replaces messageDialog and messageDialogViewModel. The deletion callbacks dismiss
     * whichever dialog these fields hold when the delete finishes.
     */
    fun deletePaymentMethod(paymentMethod: PaymentCard2?) {
        val context = CustomApplication.context

        messageDialog = MessageDialog()

        val buttons = mutableListOf<MessageDialogViewModel.ButtonViewModel>(
                MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        messageDialog?.dismiss()
                    }
                }, context.getString(R.string.cancel), false),
                MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                    override fun execute() {
                        // The dialog stays open, showing loading, until the delete finishes.
                        messageDialogViewModel?.startLoading()
                        handleDeletion(paymentMethod)
                    }
                }, context.getString(R.string.delete_card), true)
        )
        val dialogViewModel = MessageDialogViewModel(
                buttons,
                buttons[0], true,
                0,
                context.getString(R.string.delete_card),
                context.getString(R.string.are_you_sure_delete_card),
                false,
                true
        )
        messageDialogViewModel = dialogViewModel
        messageDialog?.show(dialogViewModel, false, null)
    }

    /**
     * Hides the card if an observable was supplied, sends PaymentSelectedAction to
     * PaymentComponent, then passes the method, possibly null, to the callback.
     */
    fun didSelectPaymentMethod(paymentMethod: PaymentCard2?) {
        if (isCardVisible != null) {
            isCardVisible!!.set(false)
        }
        PaymentComponent.instance.sendAction(PaymentComponent.Action.PaymentMethodAction(PaymentComponent.Action.PaymentEventCategory.PaymentSelectedAction))
        selectedPaymentMethod(paymentMethod)
    }

    /**
     * The argument is ignored, and the result is always false after the preferred method has been
     * selected.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        didSelectPaymentMethod(preferredPaymentMethod)
        return false
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.logError("[DaldaTraDialog] %s", dialogState)

        // Dragging the sheet to collapsed counts as a back press; other states are only logged.
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    /**
     * Written by deletePaymentMethod and read by the dialog buttons and the deletion result
     * handlers.
     */
    var messageDialog: MessageDialog? = null
    private var messageDialogViewModel: MessageDialogViewModel? = null

    init {
        pageComponent = AppComponentFactory.userMonitorComponent as RecommendedPaymentMethodsPageComponentInterface
        errorTitle = R.string.error_receipt_list_title
        errorIcon = R.drawable.icon_recepipt_empty
        errorButtonText = R.string.error_try_again_text
        viewState = ObservableField(State.LOADING)
        items = ObservableArrayList()
        // Items of any other type get no binding.
        itemView = OnItemBind { itemBinding, position, item ->
            if (item is StationPopoverGiftcardItemViewModel) {
                itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_recommended_giftcard)
            } else if (item is PaymentMethodHeaderViewModel) {
                itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_recommended_payment_header)
            }
        }

        // Runs after viewState, items and pageComponent are assigned, because the load uses all
        // three. The error button repeats this same reload.
        reloadPaymentMethods()
        onErrorButtonClicked = View.OnClickListener { reloadPaymentMethods() }
    }
}
