/*
 * Binds a searchable list screen to a BradaRaListViewModel. Four observed fields set dirty bits
 * through onFieldChange, and executeBindings applies only the parts whose bits are pending. A full
 * rebind (bit 0x20) configures the RecyclerView's animators and touch listeners. A full rebind or
 * a new view model (bit 0x10), when a view model is present, swaps the scroll listener and search
 * text watcher, hooks the clear button, and starts a search with the field's current text.
 * rowsEnabled carries the clickability state to rows that attach after it last changed.
 */
package app.databinding3

import adapters.SearchBindingAdapters
import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.map.overlay.NoOpItemTouchListener
import app.map.overlay.RecyclerTouchListener
import app.map.overlay.SearchTextWatcher
import app.map.overlay.ViewModelScrollListener
import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel
import java.util.Locale

/**
 * The 4 given to the superclass matches the four observed-field indices in onFieldChange. Slots 4
 * to 7 are passed up here, and slots 1 to 3 are taken in init.
 */
@Suppress("UnknownNullness", "MethodJavadoclessPublicMethod")
class BradaRaListBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : BradaRaListBinding(bindingComponent, root, 4
        , bindings[6] as ImageView?
        , bindings[4] as RecyclerView?
        , bindings[7] as FrameLayout?
        , bindings[5] as TextView?
) {
    /**
     * Created once a view model is bound, then reused, with its viewModel replaced whenever bit
     * 0x10 or 0x20 is pending.
     */
    var clearClickListener: ClearClickListener? = null
    /**
     * The same instance is removed and re-added on each full rebind, so repeated rebinds never
     * stack copies.
     */
    private val itemTouchListener = NoOpItemTouchListener()
    /**
     * Last clickability value written by executeBindings. rowAttachListener copies it onto rows
     * that attach later, because those rows are missed by the loop over current children.
     */
    private var rowsEnabled = false
    /**
     * Both are kept so the old scroll listener and text watcher can be removed before new ones
     * bound to the current view model are added.
     */
    private var scrollListener: ViewModelScrollListener? = null
    private var searchTextWatcher: SearchTextWatcher? = null
    /**
     * Added after a remove on each full rebind, so it is registered once; detaching needs no
     * action.
     */
    private val rowAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            view.isEnabled = rowsEnabled
        }

        override fun onChildViewDetachedFromWindow(view: View) {}
    }

    /**
     * Bits: 0x1 isClickable, 0x2 viewState, 0x4 items, 0x8 clearSearch, 0x10 view model variable,
     * 0x20 full rebind. The value is -1 until init calls invalidateAll.
     */
    var dirtyFlags: Long = -1

    val searchField: EditText
    val clearContainer: FrameLayout
    val viewSwitcher: ViewSwitcher

    /**
     * Asks for 8 slots: slots 0 to 4 carry tags, which init clears, and slots 5 to 7 are found
     * through bindingIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 8, null, bindingIds))

    init {
        clubList.tag = null
        (bindings[0] as LinearLayout).tag = null
        searchField = bindings[1] as EditText
        searchField.tag = null
        clearContainer = bindings[2] as FrameLayout
        clearContainer.tag = null
        viewSwitcher = bindings[3] as ViewSwitcher
        viewSwitcher.tag = null

        setRootTag(root)

        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Sets exactly 0x20. Every mask in executeBindings (0x30, 0x31, 0x32, 0x34, 0x38) includes
     * that bit, so it refreshes all bindings and reruns the one-time RecyclerView setup.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x20L
        }
        requestRebind()
    }

    /**
     * Indices match the updateRegistration calls in executeBindings; any other index returns
     * false.
     */
    override fun onFieldChange(index: Int, obj: Any?, observationField: Int): Boolean {
        when (index) {
            0 -> {
                return onChangeViewModelIsClickable(obj as ObservableBoolean?, observationField)
            }
            1 -> {
                return onChangeViewModelViewState(obj as ObservableField<BradaRaListViewModel.State>?, observationField)
            }
            2 -> {
                return onChangeViewModelItems(obj as ObservableArrayList<Any>?, observationField)
            }
            3 -> {
                return onChangeViewModelClearSearch(obj as ObservableBoolean?, observationField)
            }
        }
        return false
    }

    private fun onChangeViewModelIsClickable(viewModelIsClickable: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelViewState(viewModelViewState: ObservableField<BradaRaListViewModel.State>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Every change to the registered list arrives with property id 0, so adds, removes and
     * replacements all mark bit 0x4 and rebuild the adapter.
     */
    private fun onChangeViewModelItems(viewModelItems: ObservableArrayList<Any>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelClearSearch(viewModelClearSearch: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Accepts only variable id 3, stores it in viewModel and sets bit 0x10; any other id returns
     * false without changes.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (3 == variableId) {
            viewModel = variable as BradaRaListViewModel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
            }
            notifyPropertyChanged(3)
            super.requestRebind()
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Takes and clears the pending bits under the lock. For example, 0x10 from setVariable passes
     * every field guard and the 0x30 block, but skips the 0x20-only RecyclerView setup.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var clearListener: ClearClickListener? = null
        var viewModelIsClickable: Boolean = false
        var viewModelViewState: BradaRaListViewModel.State? = null
        var viewModel = viewModel
        var androidDatabindingCollectionsBindingCollectionAdapterAdapterItemViewandroidDatabindingCollectionsBindingCollectionAdapterAdapter: OnItemBind<Any>? = null
        var viewModelItems: ObservableArrayList<Any>? = null
        var viewModelClearSearch: Boolean = false

        if ((dirtyFlags and 0x3fL) != 0L) {
            if ((dirtyFlags and 0x30L) != 0L && viewModel != null) {
                clearListener = this.clearClickListener ?: ClearClickListener().also { this.clearClickListener = it }
                clearListener.viewModel = viewModel
            }
            if ((dirtyFlags and 0x31L) != 0L) {
                val viewModelIsClickableField = if (viewModel != null) viewModel.isClickable else null
                updateRegistration(0, viewModelIsClickableField)
                viewModelIsClickable = if (viewModelIsClickableField != null) viewModelIsClickableField.get() else false
            }
            if ((dirtyFlags and 0x32L) != 0L) {
                val viewModelViewStateField = if (viewModel != null) viewModel.viewState else null
                updateRegistration(1, viewModelViewStateField)
                viewModelViewState = if (viewModelViewStateField != null) viewModelViewStateField.get() else null
            }
            // itemView and items are read only from a non-null view model. Without one, both stay
            // null, the list subscription is dropped, and the adapter call below receives nulls.
            if ((dirtyFlags and 0x34L) != 0L) {
                if (viewModel != null) {
                    androidDatabindingCollectionsBindingCollectionAdapterAdapterItemViewandroidDatabindingCollectionsBindingCollectionAdapterAdapter = viewModel.itemView
                    viewModelItems = viewModel.items
                }
                updateRegistration(2, viewModelItems)
            }
            if ((dirtyFlags and 0x38L) != 0L) {
                val viewModelClearSearchField = if (viewModel != null) viewModel.clearSearch else null
                updateRegistration(3, viewModelClearSearchField)
                viewModelClearSearch = if (viewModelClearSearchField != null) viewModelClearSearchField.get() else false
            }
        }
        // stateListAnimator is available only from API 21. Each touch and attach listener is
        // removed before being added, so repeated full rebinds leave exactly one of each.
        if ((dirtyFlags and 0x20L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                clubList.stateListAnimator = null
            }
            clubList.itemAnimator = null
            clubList.removeOnItemTouchListener(itemTouchListener)
            clubList.addOnItemTouchListener(itemTouchListener)
            clubList.setOnTouchListener(RecyclerTouchListener(clubList))
            clubList.removeOnChildAttachStateChangeListener(rowAttachListener)
            clubList.addOnChildAttachStateChangeListener(rowAttachListener)
        }
        if ((dirtyFlags and 0x31L) != 0L) {
            // Enables or disables every row currently shown in the list
            rowsEnabled = viewModelIsClickable
            // rowsEnabled is set before the loop, so rows attaching afterwards match the rows
            // already shown.
            val childCount = clubList.childCount
            for (i in 0 until childCount) {
                clubList.getChildAt(i)?.isEnabled = viewModelIsClickable
            }
            searchField.isClickable = viewModelIsClickable
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            // Rebuilds the RecyclerView adapter from the view model's item layout binding and
            // observable list whenever either the list or the view model changes.
            BindingRecyclerViewAdapters.setAdapter(clubList, BindingCollectionAdapters.toItemBinding(androidDatabindingCollectionsBindingCollectionAdapterAdapterItemViewandroidDatabindingCollectionsBindingCollectionAdapterAdapter), viewModelItems, null, null, null, null)
        }
        // These calls run only when bit 0x10 or 0x20 is pending and a view model is bound.
        if ((dirtyFlags and 0x30L) != 0L && viewModel != null) {
            // Removing the previous listener keeps a replaced view model from receiving further
            // scroll callbacks.
            scrollListener?.let { clubList.removeOnScrollListener(it) }
            scrollListener = ViewModelScrollListener(viewModel!!).also { clubList.addOnScrollListener(it) }
            // textHint is searched in the search field's parent and clear_icon one level higher; a
            // view that is not found is passed on to the watcher as null.
            val searchBoxLayout: View = searchField.parent as View
            val textHintView: TextView? = searchBoxLayout.findViewById(R.id.textHint)
            val clearIconView: ImageView? = (searchBoxLayout.parent as View).findViewById(R.id.clear_icon)
            // Search term shared with the text watcher
            val keyword = arrayOf(searchField.text.toString().lowercase(Locale.getDefault()))

            searchTextWatcher?.let { searchField.removeTextChangedListener(it) }
            searchTextWatcher = SearchTextWatcher(keyword, viewModel!!, textHintView, clearIconView).also { searchField.addTextChangedListener(it) }
            searchField.clearFocus()

            // Starts a search with the lowercased text already in the field, so a newly bound view
            // model lists items matching the current input.
            viewModel!!.doSearch(keyword[0])
            clearContainer.setOnClickListener(clearListener)
        }
        if ((dirtyFlags and 0x38L) != 0L) {
            // Clear-button visibility follows clearSearch, which is false when the view model or
            // field is missing.
            SearchBindingAdapters.setClearVisibility(searchField, viewModelClearSearch)
        }
        if ((dirtyFlags and 0x32L) != 0L) {
            // A null state leaves the switcher on whatever view it showed before.
            if (viewModelViewState != null) {
                viewSwitcher.setViewState(viewModelViewState);
            }
        }
    }

    // Listener Stub Implementations
    class ClearClickListener : View.OnClickListener {
        /**
         * Set before this listener is attached to clearContainer; clicks are passed to
         * onClearClicked.
         */
        var viewModel: BradaRaListViewModel? = null

        override fun onClick(view: View) {
            viewModel!!.onClearClicked(view)
        }
    }

    companion object {

        /**
         * Maps views without binding tags to slots 5 to 7. Slot 7 uses an id from a different R
         * class.
         */
        @JvmStatic
        val bindingIds: SparseIntArray? = SparseIntArray().apply {
            put(R.id.textHint, 5)
            put(R.id.clear_icon, 6)
            put(dk.brarono.okarrivalkit.R.id.loading, 7)

        }
    }
}
