/*
 * Backs a bottom-sheet card that shares one receipt by email, either to an address typed into a
 * text field or to one picked from a stored history of earlier recipients. The constructor chosen
 * fixes whether the quick or the full receipt is shared. On creation the history is loaded from
 * the sharing cache into a list of selectable rows, and every text change or row tap runs
 * adjustState, which turns the header's send action on or off. The card reaches the header and
 * keyboard only after onCardItemResume, so header updates made before then do nothing. A
 * successful share prepends the address, saves the history and closes the card.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.DiffUtil
import app.di.AppComponentFactory
import app.di.ReceiptSharingCacheProvider
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptSharingCacheComponentProtocol
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptSharingCacheError
import dk.brarono.okbilistkit.components.pages.user.receipts.share.ReceiptSharePageComponentProtocol
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.ok.android.findtank.business.BR
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.ev_charging.popover.setObservableColor
import shape.dk.okbil.pages.user.receipts.share.ItemReceiptShareEmailViewModel

/**
 * Has no primary constructor, so property initializers and the init block run inside each
 * secondary constructor before its body assigns data; nothing in init reads data.
 */
class ReceiptShareViewModel : DaldaTraViewModel.CardItem {

    private var data: Data
    val itemView: OnItemBind<ItemReceiptShareEmailViewModel> =
        OnItemBind<ItemReceiptShareEmailViewModel> { itemBinding, _, _ ->
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.item_receipt_share_email)
        }
    override val navigationIdentifier: String
        get() = "ReceiptShareViewModel"
    override val isCardItemIntermediate: Boolean
        get() = true

    private val pageComponent: ReceiptSharePageComponentProtocol = AppComponentFactory.createReceiptSharePage()
    private val shareCacheCopmonent: ReceiptSharingCacheComponentProtocol =
        ReceiptSharingCacheProvider()
    private var isCardVisible: ObservableBoolean? = null
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    private var hideSoftKeyboard: KeyboardHandler? = null
    /**
     * Rows count as the same item by their own equals and as the same content when only their
     * email matches, which limits which rows the list redraws when the history reloads.
     */
    val items: DiffObservableList<ItemReceiptShareEmailViewModel> = DiffObservableList(
        object : DiffUtil.ItemCallback<ItemReceiptShareEmailViewModel>() {
            override fun areItemsTheSame(oldItem: ItemReceiptShareEmailViewModel, newItem: ItemReceiptShareEmailViewModel): Boolean {
                return oldItem.equals(newItem)
            }

            override fun areContentsTheSame(oldItem: ItemReceiptShareEmailViewModel, newItem: ItemReceiptShareEmailViewModel): Boolean {
                return oldItem.email == newItem.email
            }
        }
    )
    var emailTextfield = ObservableField("")
    /**
     * Mirrors the cached history as plain strings, with the newest address first, and is the list
     * written back to the cache after a successful share.
     */
    private val emailsList = mutableListOf<String>()

    /**
     * Returning false leaves the editor's own handling of the action in place after a share has
     * been started.
     */
    var doneListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) didTapShareButton()
        false
    }

    /**
     * Both share outcomes go through these nullable lambdas; setting one to null means that
     * outcome leaves the loading state and card as they are.
     */
    var didShareReceipt: (() -> Unit)? = { handleDidShare() }
    var didFailToShareReceipt: (() -> Unit)? = { endLoading() }

    init {
        shareCacheCopmonent.sharingHistory().onMainValue { emails: List<String> ->
            emailsList.clear()
            emailsList.addAll(emails)
            val viewModels = emails.map {
                // Tapping a row clears typed text first, so the text-change callback does not
                // deselect the row that is about to be selected.
                ItemReceiptShareEmailViewModel(it) {
                    emailTextfield.set("")
                    selectEmail(it)
                    adjustState()
                }
            }
            items.update(viewModels)
        }.onMainError {
            // An empty or unreadable cache clears the list, and any other error keeps the rows
            // already shown.
            when (it) {
                is ReceiptSharingCacheError.CacheEmpty -> {
                    emailsList.clear()
                    items.clear()
                }
                is ReceiptSharingCacheError.DeserializationError -> {
                    emailsList.clear()
                    items.clear()
                }
                else -> {}
            }
        }
        emailTextfield.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sendr: Observable?, propertyId: Int) {
                adjustState()
            }
        })
    }

    constructor(transactionId: String) {
        data = Data.quickReceipt(transactionId)
    }

    private fun handleDidShare() {
        endLoading()
        shareCacheCopmonent.persist(emailsList)
        hideSoftKeyboard?.hideKeyboard(true)
        isCardVisible?.set(false)
    }

    /**
     * Typed text wins over a selection: for example, typing "x" deselects every row and enables
     * send, and clearing the field afterwards disables send because no row is still selected.
     */
    private fun adjustState() {
        if (emailTextfield.get()!!.isNotEmpty()) {
            deselectAllEmails()
            enableSend()
        } else if (items.any { it.selected.get() }) {
            enableSend()
        } else disableSend()
    }

    private fun deselectAllEmails() = items.forEach {
        it.selected.set(false)
    }

    private fun enableSend() {
        daldaTraHeaderViewModel?.primaryText?.set("SEND")
        daldaTraHeaderViewModel?.saveTextColor?.let {
            CustomApplication.setObservableColor(R.color.ok_color_red_bc161f, it)
        }
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { didTapShareButton() }
    }

    private fun disableSend() {
        daldaTraHeaderViewModel?.primaryText?.set("SEND")
        daldaTraHeaderViewModel?.saveTextColor?.let {
            CustomApplication.setObservableColor(R.color.typical_save_text_color_65, it)
        }
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback {}
    }

    /**
     * Marks every row whose address equals the tapped one as selected and all others as
     * unselected, so at most one distinct address is selected.
     */
    private fun selectEmail(email: String) {
        items.forEach {
            hideSoftKeyboard?.hideKeyboard(true)
            it.selected.set(it.email == email)
        }
    }

    /**
     * Both receipt types follow the same path and differ only in which page-component call is made
     * and in the type of their transaction ID.
     */
    private fun shareTo(email: String) {
        when (val data = this.data) {
            is Data.quickReceipt -> {
                pageComponent
                    .shareQuickReceipt(data.transactionId, email)
                    .onMainValue {
                        // Prepends the address so that the persisted history lists the most recent
                        // recipient first.
                        emailsList.add(0, email)
                        didShareReceipt?.invoke()
                    }
                    .onMainError {
                        didFailToShareReceipt?.invoke()
                    }
            }
            is Data.fullReceipt -> {
                pageComponent
                    .shareFullReceipt(data.transactionId, email)
                    .onMainValue {
                        emailsList.add(0, email)
                        didShareReceipt?.invoke()
                    }
                    .onMainError {
                        didFailToShareReceipt?.invoke()
                    }
            }
        }
    }

    private fun endLoading() {
        daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        daldaTraHeaderViewModel?.primaryText?.set("SEND")
    }

    private fun startLoading() {
        daldaTraHeaderViewModel?.exclusiveMode?.set(true)
    }

    /**
     * Loading starts before the checks, so each path must end it: no text and no selected row ends
     * it here, and shareTo ends it through either outcome callback.
     */
    fun didTapShareButton() {
        startLoading()
        val emailText = emailTextfield.get()!!
        if (emailText.isEmpty()) {
            val firstSelectedItem = items.firstOrNull { it.selected.get() } ?: return endLoading()
            shareTo(firstSelectedItem.email)
            return
        }
        shareTo(emailText)
    }

    /**
     * Always reports the back press as handled.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        return true
    }

    override val isDraggable: Boolean? get() = super.isDraggable

    override val isFinishing: Boolean? get() = super.isFinishing

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    /**
     * Stores the header and keyboard handler that the enable, disable and loading helpers depend
     * on, then sets the header to its disabled look with the send label.
     */
    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, hideSoftKeyboard: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        this.hideSoftKeyboard = hideSoftKeyboard
        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        daldaTraHeaderViewModel?.contentVisible?.set(true)
        daldaTraHeaderViewModel?.buttonVisible?.set(false)
        daldaTraHeaderViewModel?.primaryText?.set("SEND")
        daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.icon_kvitteringer)
        daldaTraHeaderViewModel?.saveTextColor?.let {
            CustomApplication.setObservableColor(R.color.typical_save_text_color_65, it)
        }
        // This first send action shares only typed text; once adjustState runs, enableSend or
        // disableSend replaces it.
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback {
            if (emailTextfield.get()!!.isNotEmpty()) didTapShareButton()
        }

        // The header's close action hides the keyboard and then hides the card through the
        // visibility observable from setPopoverVisibilityObservable.
        daldaTraHeaderViewModel?.callback = InfoPopoverViewModel.ActionCallback {
            hideSoftKeyboard?.hideKeyboard(true)
            isCardVisible?.set(false)
        }
        val imm = CustomApplication.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard open each time the card resumes so the email field can be typed
        // into straight away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState)
            handleBackPressEvent(null)
    }

    /**
     * The two cases carry different ID types, a String for the quick receipt and a Long for the
     * full receipt, matching the two constructors.
     */
    sealed class Data {
        data class quickReceipt(val transactionId: String) : Data()
        data class fullReceipt(val transactionId: Long) : Data()
    }

    constructor(transactionId: Long) {
        data = Data.fullReceipt(transactionId)
    }
}
