/*
 * Drives a bottom-sheet popover that shows a stack of card items one at a time through
 * data-binding observables. The navigation calls push, pop and popTo edit items and move
 * currentIndex. Each change of currentIndex hands the card now shown the header view model, the
 * keyboard hider and the last sheet state. Sheet states reach every card through onDialogState,
 * and the shown card's own back handling runs before the stack is popped. Hiding the card calls
 * returnValue(null) on completion, which resetState must create first.
 */
package dk.brarono.sharedapplication.ui.dialog

import app.bootstrap.AppState
import app.databinding.DaldaTraBinding
import app.databinding.DaldaTraBinding2
import app.dialog.DialogIdentifier
import app.dialog.DialogStateListener
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.KeyboardHider
import app.dialog.NavigationController
import app.dialog.NavigationElement
import app.dialog.PopoverDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import java.util.Objects
import me.tatarka.bindingcollectionadapter2.OnItemBind
import logging.Logger

abstract class DaldaTraViewModel :
    ViewModel(),
    NavigationController,
    PopoverDialog,
    DialogStateListener,
    DialogIdentifier,
    LifecycleObserver {

    val wrapHeight = ObservableBoolean(false)
    val isFullScreen = ObservableBoolean(false)
    val backgroundColor: ObservableField<Int> = ObservableField(
        ContextCompat.getColor(
            AppState.appContext,
            R.color.white
        )
    )
    private val NOT_INITIALIZED: Int = -1
    /**
     * Index into items of the card on screen, or -1 before any card is added.
     */
    val currentIndex = ObservableInt(NOT_INITIALIZED)
    val smoothScroll: ObservableBoolean = ObservableBoolean(false)
    val isCardVisible: ObservableBoolean = ObservableBoolean(false)
    val viewHeight: ObservableInt = ObservableInt(-1)

    override var priority: DialogPriority = DialogPriority.userInitiated
    override var onDismissCallback: (() -> Unit)? = null
    val daldaTraHeaderViewModel: InfoPopoverViewModel = InfoPopoverViewModel()
    override var completion: Promise<Unit, Exception, Unit>? = null
    var hideSoftKeyboardForDaldaTraDialog: KeyboardHider? = null
    /**
     * Last state from onDialogState, kept so that a card resumed later still receives it.
     */
    var currentDialogState: BottomSheetState? = null
    var inputMode: Int? = null

    val items = ObservableArrayList<CardItem>()

    abstract val itemViewSelector: OnItemBind<Any>
    val itemView = itemViewSelector
    open var isShowing = false

    init {

        // The header's action button acts like the back key.
        daldaTraHeaderViewModel.callback = object : InfoPopoverViewModel.ActionCallback {
            override fun onAction() {
                onBackPressed()
            }
        }
        initCurrentIndex()
        currentIndex.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // The range check skips the resume while the index is -1 or past the end of the
                // list.
                if (currentIndex.get() >= 0 && currentIndex.get() <= items.size - 1) {
                    items[currentIndex.get()].onCardItemResume(
                        daldaTraHeaderViewModel,
                        hideSoftKeyboardForDaldaTraDialog,
                        currentDialogState
                    )
                }
            }
        })
        isCardVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // Nothing happens until resetState has created a completion.
                completion ?: return
                if (isCardVisible.get().not()) {
                    completion?.returnValue(null)
                }
            }
        })
    }

    // Selects the first item once items are added, then stops listening
    private fun initCurrentIndex() {
        items.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<CardItem>>() {
            override fun onChanged(sender: ObservableList<CardItem>?) {
            }

            override fun onItemRangeChanged(
                sender: ObservableList<CardItem>?,
                positionStart: Int,
                itemCount: Int
            ) {

            }

            override fun onItemRangeInserted(
                sender: ObservableList<CardItem>?,
                positionStart: Int,
                itemCount: Int
            ) {
                // On the first push this fires inside items.add, before push sets the index, so
                // the index moves from -1 to 0 here. The push's own set to 0 then sends no second
                // change, because ObservableInt notifies only on a new value.
                if (currentIndex.get() == NOT_INITIALIZED)
                    currentIndex.set(0)
                // Removed even when the index was already set, so this runs for the first
                // insertion only.
                items.removeOnListChangedCallback(this)
            }

            override fun onItemRangeMoved(
                sender: ObservableList<CardItem>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
            }

            override fun onItemRangeRemoved(
                sender: ObservableList<CardItem>?,
                positionStart: Int,
                itemCount: Int
            ) {
            }
        })
    }


    private fun isCurrentIndexRootCardItem(): Boolean {
        return (currentIndex.get() == 0)
    }

    open fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The layout is picked from wrapHeight at the moment of inflation, and changing wrapHeight
        // later does not swap it.
        val view =
            if (wrapHeight.get()) DataBindingUtil.inflate<DaldaTraBinding2>(
                inflater,
                R.layout.card_popover_view_wrapped,
                container,
                false
            ).apply {
                viewModel = this@DaldaTraViewModel
            }.root
            else DataBindingUtil.inflate<DaldaTraBinding>(
                inflater,
                R.layout.card_popover_view,
                container,
                false
            ).apply {
                viewModel = this@DaldaTraViewModel
            }.root
        return view
    }

    override fun dismiss() {
        // Goes through the isCardVisible listener, so dismissing also calls returnValue(null) on
        // completion when one exists.
        isCardVisible.set(false)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality needs the same runtime class and the same id, and hashCode uses only id to
        // match.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as DaldaTraViewModel
        return if (id != that.id) false else true
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override val isDraggable: Boolean?
        get() = if (items.isEmpty()) null else items[currentIndex.get()].isDraggable

    override val isFinishing: Boolean?
        get() = if (items.isEmpty()) false else items[currentIndex.get()].isFinishing

    open fun onBackPressed() {
        // The card on screen gets the first chance, and returning true stops the default handling.
        if (items[currentIndex.get()].handleBackPressEvent(isCardVisible)) {
            return
        }
        // At the root card, back hides the whole popover instead of popping.
        if (isCurrentIndexRootCardItem()) {
            isCardVisible.set(false)
            return
        }
        pop(true)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        currentDialogState = dialogState
        // Every card receives the state, not only the one on screen.
        for (item in items) {
            item.onDialogState(dialogState)
        }
    }

    override fun pop(animated: Boolean) {
        // Example: with cards [A, B, C] and index 2, this picks B, which popTo turns back into
        // index 1.
        val element = items[currentIndex.get() - 1]
        popTo(element, animated)
    }

    private fun popTo(index: Int, animated: Boolean) {
        // The index is set before the cards above it are removed, so the resume callback runs on
        // the target card while the popped cards are still in items. Removing from the end
        // downward keeps the lower indices valid: for [A, B, C] and index 1, only C is removed.
        smoothScroll.set(animated)
        currentIndex.set(index)
        for (i in items.size - 1 downTo index + 1) {
            items.removeAt(i)
        }
    }

    override fun popTo(navigationElement: NavigationElement, animated: Boolean) {
        val cardItem = navigationElement as CardItem
        popTo(items.indexOf(cardItem), animated)
    }

    override fun popToRootNavigationElement(animated: Boolean) {
        // Keeps only the first card.
        popTo(0, animated)
    }

    override fun present() {
        isCardVisible.set(true)
    }

    override fun push(navigationElement: NavigationElement, animated: Boolean) {
        // An intermediate card other than the root is replaced rather than stacked on. For
        // example, with [A, B], B intermediate and index 1, pushing C gives [A, C].
        if (items.isNotEmpty() && currentIndex.get() > 0 && items[currentIndex.get()].isCardItemIntermediate) {
            pop(animated)
        }
        val cardItem = navigationElement as CardItem
        // Hands the card the popover's visibility flag.
        cardItem.setPopoverVisibilityObservable(isCardVisible)
        items.add(cardItem)
        // Set before the index, so observers of currentIndex already see whether this move is
        // animated.
        smoothScroll.set(animated)
        // Always scroll to the top element of the stack
        currentIndex.set(items.size - 1)
    }

    override fun removeFromStack(navigationElement: NavigationElement) {
        val cardItem = navigationElement as CardItem
        items.remove(cardItem)
        // The index drops by one whatever position the removed card held.
        currentIndex.set(currentIndex.get() - 1)
    }

    @Synchronized
    override fun resetState() {
        Logger.e("[PrioritisedDialogComponent] resetState")
        // Replaces completion with a fresh Promise, under this object's lock. Until a completion
        // exists, the isCardVisible listener returns early.
        completion = Promise()
    }

    /**
     * Contract for each card on the stack. The view model reads isDraggable, isFinishing and
     * isCardItemIntermediate from it and calls its back-press, resume and dialog-state hooks.
     */
    interface CardItem : NavigationElement, DialogStateListener {
        fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?)

        fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean

        fun onCardItemResume(
            daldaTraHeaderViewModel: InfoPopoverViewModel?,
            hideSoftKeyboardForInfoCard: KeyboardHandler?,
            currentDialogState: BottomSheetState?
        )

        val isFinishing: Boolean?
            get() = null

        val isDraggable: Boolean?
            get() = null

        /**
         * When true on a non-root card, the next push replaces that card.
         */
        val isCardItemIntermediate: Boolean
    }

    interface DecisionCallback<Decision> {
        fun onDecision(decision: Decision)
    }

    override fun toString(): String {
        return StringBuilder("DaldaTraViewModel(id='").append(id).append("')").toString()
    }
}
