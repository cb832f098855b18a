/*
 * Loads receipt periods from the page component, flattens them into row view models and drives a
 * four-state view switch. Construction starts a load and sends a screen event. reloadReceipts
 * turns each period into a header row followed by one row per receipt, then pushes the list into
 * items, where the diff callback decides which rows rebind, and then fires didReloadReceipts. The
 * error button and each receipt row's didAddedNote callback rerun the same load.
 */
package shape.dk.okbil.pages.user.receipts

import android.view.View
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.DiffUtil
import app.components2.ReceiptListPageProvider
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.models.receipts.ReceiptListComponentApi
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptListPage
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptListPageComponent
import dk.brarono.okbilistkit.entities.receipt.EVChargingReceipt
import dk.brarono.okbilistkit.entities.receipt.OtherReceipt
import dk.brarono.okbilistkit.entities.receipt.ParkingReceipt
import dk.brarono.okbilistkit.entities.receipt.PumpReceipt
import dk.brarono.okbilistkit.entities.receipt.WashReceipt
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import app.parking.payment2.PaymentComponent

class ReceiptListViewModel {

    private var receiptPeriods: List<ReceiptListComponentApi.ReceiptPeriod>? = null

    /**
     * Diffed by itemDiffCallback, so update rebinds only rows whose id or compared receipt fields
     * changed.
     */
    val items = DiffObservableList<ReceiptListItemProtocol>(itemDiffCallback)
    /**
     * The item is typed Any, so the layout is chosen by the row's runtime class, with a separate
     * layout for headers and for each receipt kind.
     */
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        // 3 is the data binding variable id the item layouts bind their view model to
        when (item) {
            is ItemPumpReceiptViewModel -> itemBinding.set(
                3,
                R.layout.item_receipt
            )
            is ItemWashReceiptViewModel -> itemBinding.set(
                3,
                R.layout.item_receipt_wash
            )
            is ItemParkingReceiptViewModel -> itemBinding.set(
                3,
                R.layout.item_receipt_parking
            )
            is ItemOtherReceiptViewModel -> itemBinding.set(
                3,
                R.layout.item_other_receipt
            )
            is ItemEvReceiptViewModel -> itemBinding.set(
                3,
                R.layout.item_ev_receipt
            )
            is ItemReceiptHeaderViewModel -> itemBinding.set(
                3,
                R.layout.item_receipt_header
            )
        }
    }

    var emptyStateText = dk.brarono.okarrivalkit.R.string.error_text_no_receipts

    var errorTitle = dk.brarono.okarrivalkit.R.string.error_receipt_list_title

    var errorIcon = dk.brarono.okarrivalkit.R.drawable.icon_recepipt_empty

    var errorButtonText = dk.brarono.okarrivalkit.R.string.error_try_again_text

    /**
     * Starts in LOADING; reloadReceipts never sets LOADING again, so a later reload keeps the
     * current state until its result arrives.
     */
    val viewState = ObservableField<State>(State.LOADING)

    /**
     * A provider that doesn't implement ReceiptListPageComponent makes this cast throw
     * ClassCastException during construction.
     */
    private val receiptListComponent: ReceiptListPageComponent = ReceiptListPageProvider() as ReceiptListPageComponent

    /**
     * A public var, so the owner can replace it; the default only switches to CONTENT and runs
     * after items hold the new rows.
     */
    var didReloadReceipts: () -> Unit = {
        viewState.set(State.CONTENT)
    }

    var didFailToReloadReceipts: () -> Unit = {
        viewState.set(State.ERROR)
    }

    /**
     * Passed into every receipt row, so adding a note on any row triggers a full reload.
     */
    var didAddedNote: () -> Unit = {
        reloadReceipts()
    }

    /**
     * Must stay below the fields that reloadReceipts and its callbacks read, such as
     * receiptListComponent, items and the callbacks, because Kotlin runs property initializers and
     * init blocks in declaration order.
     */
    init {
        reloadReceipts()
        trackScreenVisit()
    }

    var onErrorButtonClicked = View.OnClickListener {
        reloadReceipts()
    }

    private fun reloadReceipts() {
        // Only success and failure pages are handled; any other page type is ignored and leaves
        // the state unchanged.
        receiptListComponent.receipts().onMainValue { page ->
            when (page) {
                is ReceiptListPage.success -> {
                    val receipts = page.periods

                    // Example: a success with zero periods shows EMPTY and leaves items untouched,
                    // while one period with no receipts still yields one header row and CONTENT.
                    if (receipts.isEmpty()) {
                        viewState.set(State.EMPTY)
                    } else {

                        val viewModels =
                            ArrayList<ReceiptListItemProtocol>()

                        for (period in receipts) {

                            // Each period adds its header first, so the flat list keeps period
                            // order: header, its receipts, then the next header.
                            viewModels.add(
                                ItemReceiptHeaderViewModel(
                                    period.periodName
                                )
                            )
                            for (receipt in period.receipts) {

                                // A receipt of any other type gets no row.
                                when (receipt) {
                                    is PumpReceipt -> viewModels.add(
                                        ItemPumpReceiptViewModel(
                                            receipt,
                                            didAddedNote
                                        )
                                    )
                                    is WashReceipt -> viewModels.add(
                                        ItemWashReceiptViewModel(
                                            receipt,
                                            didAddedNote
                                        )
                                    )
                                    is ParkingReceipt -> viewModels.add(
                                        ItemParkingReceiptViewModel(
                                            receipt,
                                            didAddedNote
                                        )
                                    )
                                    is EVChargingReceipt -> viewModels.add(
                                        ItemEvReceiptViewModel(
                                            receipt,
                                            didAddedNote
                                        )
                                    )
                                    is OtherReceipt -> viewModels.add(
                                        ItemOtherReceiptViewModel(
                                            receipt,
                                            didAddedNote
                                        )
                                    )
                                }
                            }
                        }
                        // Items are updated before the callback, so the list already holds the new
                        // rows when the state switches to CONTENT.
                        items.update(viewModels)
                        didReloadReceipts()
                    }
                }

                is ReceiptListPage.failure -> {
                    receiptPeriods = null
                    // On failure, items keep their previous rows; only the state changes.
                    didFailToReloadReceipts()
                }

                else -> {}
            }
        }
    }

    companion object {
        private val itemDiffCallback = object :
            DiffUtil.ItemCallback<ReceiptListItemProtocol>() {
            override fun areItemsTheSame(
                oldItem: ReceiptListItemProtocol,
                newItem: ReceiptListItemProtocol
            ): Boolean {
                // Rows count as the same item whenever their ids are equal, whatever their row
                // class.
                return oldItem.id() == newItem.id()
            }

            override fun areContentsTheSame(
                oldItem: ReceiptListItemProtocol,
                newItem: ReceiptListItemProtocol
            ): Boolean {
                val oldReceipt = oldItem.receiptProtocol()
                val newReceipt = newItem.receiptProtocol()
                // A null receipt on either side never compares equal, so such rows rebind on every
                // update; otherwise a change in any listed field, such as an edited note, rebinds
                // the row.
                return oldReceipt != null && newReceipt != null &&
                        oldReceipt.id == newReceipt.id &&
                        oldReceipt.vat == newReceipt.vat &&
                        oldReceipt.vatRate == newReceipt.vatRate &&
                        oldReceipt.amountExclVAT == newReceipt.amountExclVAT &&
                        oldReceipt.amountInclVAT == newReceipt.amountInclVAT &&
                        oldReceipt.currencyCode == newReceipt.currencyCode &&
                        oldReceipt.date == newReceipt.date &&
                        oldReceipt.coopBonus == newReceipt.coopBonus &&
                        oldReceipt.note == newReceipt.note &&
                        oldReceipt.dradaZaNumber == newReceipt.dradaZaNumber
            }
        }
    }

    /**
     * Nested, so inside this class State means this four-state type, not the package-level State
     * with only ERROR and CONTENT.
     */
    sealed class State(vararg viewId: Int) : ViewSwitcher.ViewState {
        /**
         * The vararg ids become the array exposed through ViewSwitcher.ViewState; each state here
         * passes exactly one id.
         */
        override val viewIds: IntArray = viewId

        object ERROR : State(R.id.list_receipts_error)
        object LOADING : State(R.id.view_loading)
        object CONTENT : State(R.id.list_receipts)
        object EMPTY : State(R.id.list_receipts_empty_state)
    }

    /**
     * Called only from init, so it runs once per view model.
     */
    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.ReceiptListScreen)
    }
}
