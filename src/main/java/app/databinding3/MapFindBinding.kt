/*
 * Binds a FindViewModelPager to the map find screen: it finds the screen's views once, then on
 * each rebind reads the view model's observables and writes the pager items and page, the filter
 * chips, button visibility and click listeners, the onboarding triangles and the logo. A change to
 * an observable arrives through onFieldChange, which ORs one bit per field into dirtyFlags.
 * setVariable sets a bit for a new view model, and invalidateAll sets a bit for a full rebind.
 * executeBindings takes and clears those bits under a lock, evaluates only the expressions whose
 * masks overlap them, and then writes only the matching views. Three small click listener classes
 * forward button taps to the current view model.
 */
package app.databinding3

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import app.adapters.ViewBindingAdapters2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.sharedapplication.ui.widgets.SmartViewPager
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.pages.find.FindViewModelPager
import shape.dk.okbil.pages.find.MapStateDelegate
import shape.dk.okbil.pages.find.MapViewModel
import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel
import shape.dk.okbil.widgets.FilterWidgetView
import shape.dk.okbil.widgets.ProcessIndicatorWidgetView

/**
 * The base class gets 13 as the count of observable slots, matching local field ids 0 to 12 used
 * by updateRegistration and onFieldChange. It also gets the views it shares with other find
 * layouts, cast out of the array from mapBindings by index.
 */
class MapFindBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : FindBindingBase(
    component,
    view,
    13,
    os[12] as FrameLayout?,
    os[7] as SmartViewPager?,
    os[1] as ImageButton?,
    os[3] as ImageButton?,
    os[4] as ImageButton?,
    os[10] as ProcessIndicatorWidgetView?,
    os[11] as AppBarLayout?,
    os[2] as ImageView?
) {
    /**
     * Click listeners are created lazily in executeBindings and then reused, so the buttons keep
     * the same listener object while its viewModel is swapped.
     */
    var evOnboardingListener: EvOnboardingClickListener? = null
    var searchListener: SearchClickListener? = null
    var toggleListener: ToggleClickListener? = null

    // Bit set of bindings to re-evaluate; 0x4000 marks a full rebind, 0x2000 a new view model.
    var dirtyFlags: Long = -1L
    /**
     * The views below are held only by this layout, not by the base class, so they are pulled from
     * the bindings array in init.
     */
    val filterWidget: FilterWidgetView
    val filterContainer: LinearLayout
    val mapContainer: FrameLayout
    val onboardingCard: MaterialCardView

    /**
     * mapBindings walks the view tree and returns a 13-slot array. Tagged views fill their own
     * indices, and the ids in viewIds fill indices 11 and 12.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 13, null, viewIds)
    )

    /**
     * Clearing the tags that mapBindings matched on leaves the views untagged after lookup.
     * setRootTag lets the binding be found from the root view later.
     */
    init {
        viewPager.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        filterWidget = os[5] as FilterWidgetView
        filterWidget.setTag(null)
        filterContainer = os[6] as LinearLayout
        filterContainer.setTag(null)
        mapContainer = os[8] as FrameLayout
        mapContainer.setTag(null)
        onboardingCard = os[9] as MaterialCardView
        onboardingCard.setTag(null)
        listButton.setTag(null)
        searchButton.setTag(null)
        evOnboardingButton.setTag(null)
        processIndicator.setTag(null)
        logo.setTag(null)
        // invalidateAll replaces the initial -1 in dirtyFlags with just the full-rebind bit and
        // schedules the first pass.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Runs in two phases: first every needed value is computed into locals, then the views are
     * written, each write guarded by the same mask as its computation. For example, if only
     * showSearchButton changed, the flags are 0x1. That overlaps 0x6A01 and 0x6001, so only that
     * observable is read, and only searchButton.visibility is written.
     */
    public override fun executeBindings() {
        var _dirtyFlags: Long
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            _dirtyFlags = dirtyFlags
            dirtyFlags = 0L
        }
        // The view model is read once, so the whole pass works against one instance even if
        // setVariable runs meanwhile.
        val viewModel: FindViewModelPager? = this.viewModel
        val viewModelShowParkingFilterNewBadge: Boolean
        val processIndicatorContainerViewModel: ProcessIndicatorContainerViewModel?
        val viewModelAvailableFilters: List<MapFilter>?
        val searchClickListener: SearchClickListener?
        val toggleClickListener: ToggleClickListener?
        val viewModelSelectAllFilters: Boolean
        val viewModelShowListButtonViewVISIBLEViewINVISIBLE: Int
        val viewModelShowContent: Boolean
        val viewModelIsDemoModeDrawable: Drawable?
        val androidxDatabindingViewDataBindingSafeUnboxViewModelPagerItem: Int
        val viewModelToggleImage: Int
        val androidxDatabindingViewDataBindingSafeUnboxViewModelSwipeable: Boolean
        val itemView: OnItemBind<Any>?
        val viewModelShowSearchButtonViewVISIBLEViewINVISIBLE: Int
        val viewModelSelectedFilter: MapFilter?
        val viewModelShowEVOnboardingButtonViewVISIBLEViewINVISIBLE: Int
        val evOnboardingClickListener: EvOnboardingClickListener?
        val viewModelItems: List<Any>?
        val viewModelShowOnboardingTriangle: Boolean
        // 0x7FFF covers bits 0 to 14. If none is set, the else branch fills defaults and every
        // later write check fails, so no view is touched.
        if ((_dirtyFlags and 0x7FFFL) != 0L) {
            // 0x6A01 groups the three button-visibility observables (bits 0, 9 and 11) that live
            // on the map state delegate. The delegate is looked up only when one of them, a new
            // view model or a full rebind needs it.
            if ((_dirtyFlags and 0x6A01L) != 0L) {
                // Any null along viewModel, mapViewModel or delegate leaves the observable null,
                // which reads as false and hides the button as INVISIBLE.
                val mapViewModelPointer: MapViewModel? = viewModel?.mapViewModel

                val mapStateDelegatePointer: MapStateDelegate? = mapViewModelPointer?.getMapStateDelegate()
                if ((_dirtyFlags and 0x6001L) != 0L) {
                    val showSearchButton: ObservableBoolean? =
                        mapStateDelegatePointer?.showSearchButton
                    // updateRegistration attaches a listener to this observable under local id 0,
                    // so its changes come back through onFieldChange. It is refreshed here because
                    // the delegate may be a different object after a new view model.
                    updateRegistration(0, showSearchButton)
                    val viewModelShowSearchButton = showSearchButton?.get() ?: false
                    if ((_dirtyFlags and 0x6001L) != 0L) {
                        if (viewModelShowSearchButton) {
                            _dirtyFlags = _dirtyFlags or 65536L
                        } else {
                            _dirtyFlags = _dirtyFlags or 32768L
                        }
                    }
                    viewModelShowSearchButtonViewVISIBLEViewINVISIBLE =
                        if (viewModelShowSearchButton) View.VISIBLE else View.INVISIBLE
                } else {
                    // searchButton.visibility is written only under this same 0x6001 mask, so this
                    // 0 never reaches the view.
                    viewModelShowSearchButtonViewVISIBLEViewINVISIBLE = 0
                }
                if ((_dirtyFlags and 0x6200L) != 0L) {
                    val showEVOnboardingButton: ObservableBoolean? =
                        mapStateDelegatePointer?.showEVOnboardingButton
                    updateRegistration(9, showEVOnboardingButton)
                    val viewModelShowEVOnboardingButton = showEVOnboardingButton?.get() ?: false
                    if ((_dirtyFlags and 0x6200L) != 0L) {
                        if (viewModelShowEVOnboardingButton) {
                            _dirtyFlags = _dirtyFlags or 4194304L
                        } else {
                            _dirtyFlags = _dirtyFlags or 2097152L
                        }
                    }
                    viewModelShowEVOnboardingButtonViewVISIBLEViewINVISIBLE =
                        if (viewModelShowEVOnboardingButton) View.VISIBLE else View.INVISIBLE
                } else {
                    viewModelShowEVOnboardingButtonViewVISIBLEViewINVISIBLE = 0
                }
                if ((_dirtyFlags and 0x6800L) != 0L) {
                    val showListButton: ObservableBoolean? =
                        mapStateDelegatePointer?.showListButton
                    updateRegistration(11, showListButton)
                    val viewModelShowListButton = showListButton?.get() ?: false
                    if ((_dirtyFlags and 0x6800L) != 0L) {
                        if (viewModelShowListButton) {
                            _dirtyFlags = _dirtyFlags or 262144L
                        } else {
                            _dirtyFlags = _dirtyFlags or 131072L
                        }
                    }
                    viewModelShowListButtonViewVISIBLEViewINVISIBLE =
                        if (viewModelShowListButton) View.VISIBLE else View.INVISIBLE
                } else {
                    viewModelShowListButtonViewVISIBLEViewINVISIBLE = 0
                }
            } else {
                viewModelShowListButtonViewVISIBLEViewINVISIBLE = 0
                viewModelShowSearchButtonViewVISIBLEViewINVISIBLE = 0
                viewModelShowEVOnboardingButtonViewVISIBLEViewINVISIBLE = 0
            }
            // Listeners, pager items and the process indicator model depend only on the view model
            // itself, so they are refreshed only for a new view model or a full rebind (0x6000). A
            // null view model yields nulls that later clear the adapter and the click listeners.
            if ((_dirtyFlags and 0x6000L) != 0L && viewModel != null) {
                processIndicatorContainerViewModel = viewModel.processIndicatorContainerViewModel
                // The listener is given the view model before it is attached. Its onClick uses !!,
                // so it must never be attached while its viewModel is null, and it is only built
                // on this non-null path.
                val evListener = evOnboardingListener
                    ?: EvOnboardingClickListener().also { evOnboardingListener = it }
                evListener.viewModel = viewModel
                evOnboardingClickListener = evListener
                viewModelItems = viewModel.items
                itemView = viewModel.itemView
                val searchListenerValue = searchListener
                    ?: SearchClickListener().also { searchListener = it }
                searchListenerValue.viewModel = viewModel
                searchClickListener = searchListenerValue
                val toggleListenerValue = toggleListener
                    ?: ToggleClickListener().also { toggleListener = it }
                toggleListenerValue.viewModel = viewModel
                toggleClickListener = toggleListenerValue
            } else {
                processIndicatorContainerViewModel = null
                evOnboardingClickListener = null
                searchClickListener = null
                toggleClickListener = null
                viewModelItems = null
                itemView = null
            }
            // availableFilters is also read when only selectAllFilters (bit 1) changed, so the
            // select-all step at the write phase can see whether the list is empty.
            if ((_dirtyFlags and 0x7002L) != 0L) {
                val selectAllFilters: ObservableBoolean? =
                    viewModel?.selectAllFilters
                val availableFilters: ObservableField<List<MapFilter>>? =
                    viewModel?.availableFilters
                // Both observables are registered together whenever either is dirty, under local
                // ids 1 and 12.
                updateRegistration(1, selectAllFilters)
                updateRegistration(12, availableFilters)
                viewModelSelectAllFilters = selectAllFilters?.get() ?: false
                viewModelAvailableFilters = availableFilters?.get()
            } else {
                viewModelAvailableFilters = null
                viewModelSelectAllFilters = false
            }
            // safeUnbox turns a null page index into 0, so a missing pagerItem moves the pager to
            // the first page.
            if ((_dirtyFlags and 0x6004L) != 0L) {
                val viewModelPagerItem =
                    viewModel?.pagerItem
                updateRegistration(2, viewModelPagerItem)
                androidxDatabindingViewDataBindingSafeUnboxViewModelPagerItem =
                    ViewDataBinding.safeUnbox(viewModelPagerItem?.get())
            } else {
                androidxDatabindingViewDataBindingSafeUnboxViewModelPagerItem = 0
            }
            // The selected filter and the parking new-badge flag are read together because the
            // badge logic below needs both values.
            if ((_dirtyFlags and 0x6108L) != 0L) {
                val selectedFilter =
                    viewModel?.selectedFilter
                val showParkingFilterNewBadge: ObservableBoolean? =
                    viewModel?.showParkingFilterNewBadge
                updateRegistration(3, selectedFilter)
                updateRegistration(8, showParkingFilterNewBadge)
                viewModelSelectedFilter = selectedFilter?.get()
                viewModelShowParkingFilterNewBadge = showParkingFilterNewBadge?.get() ?: false
            } else {
                viewModelSelectedFilter = null
                viewModelShowParkingFilterNewBadge = false
            }
            if ((_dirtyFlags and 0x6010L) != 0L) {
                val showOnboardingTriangle: ObservableBoolean? =
                    viewModel?.showOnboardingTriangle
                updateRegistration(4, showOnboardingTriangle)
                viewModelShowOnboardingTriangle =
                    showOnboardingTriangle?.get() ?: false
            } else {
                viewModelShowOnboardingTriangle = false
            }
            if ((_dirtyFlags and 0x6020L) != 0L) {
                val swipeable =
                    viewModel?.swipeable
                updateRegistration(5, swipeable)
                // safeUnbox turns a null swipeable value into false, so the pager is locked when
                // the value is missing.
                androidxDatabindingViewDataBindingSafeUnboxViewModelSwipeable =
                    ViewDataBinding.safeUnbox(swipeable?.get())
            } else {
                androidxDatabindingViewDataBindingSafeUnboxViewModelSwipeable = false
            }
            if ((_dirtyFlags and 0x6040L) != 0L) {
                val showContent: ObservableBoolean? =
                    viewModel?.showContent
                updateRegistration(6, showContent)
                viewModelShowContent = showContent?.get() ?: false
            } else {
                viewModelShowContent = false
            }
            // With no view model the flag reads false, so the logo is still set, to ok_logo.
            // demo_logo is used only when isDemoMode is true.
            if ((_dirtyFlags and 0x6080L) != 0L) {
                val demoMode: ObservableBoolean? =
                    viewModel?.isDemoMode
                updateRegistration(7, demoMode)
                val viewModelIsDemoMode = demoMode?.get() ?: false

                if ((_dirtyFlags and 0x6080L) != 0L) {
                    if (viewModelIsDemoMode) {
                        _dirtyFlags = _dirtyFlags or 1048576L
                    } else {
                        _dirtyFlags = _dirtyFlags or 524288L
                    }
                }

                // The drawable is loaded from the logo's own context each time the flag is dirty,
                // and is then applied as its background at the end of the pass.
                viewModelIsDemoModeDrawable =
                    if (viewModelIsDemoMode) AppCompatResources.getDrawable(
                        logo.context,
                        R.drawable.demo_logo
                    ) else AppCompatResources.getDrawable(logo.context, R.drawable.ok_logo)
            } else {
                viewModelIsDemoModeDrawable = null
            }
            if ((_dirtyFlags and 0x6400L) != 0L) {
                val toggleImage: ObservableInt? =
                    viewModel?.toggleImage
                updateRegistration(10, toggleImage)
                // A null toggleImage gives resource id 0, which is passed unchanged to
                // setImageResource.
                viewModelToggleImage = toggleImage?.get() ?: 0
            } else {
                viewModelToggleImage = 0
            }
        } else {
            androidxDatabindingViewDataBindingSafeUnboxViewModelPagerItem = 0
            androidxDatabindingViewDataBindingSafeUnboxViewModelSwipeable = false
            viewModelShowContent = false
            viewModelSelectedFilter = null
            viewModelShowOnboardingTriangle = false
            evOnboardingClickListener = null
            viewModelAvailableFilters = null
            viewModelItems = null
            toggleClickListener = null
            viewModelSelectAllFilters = false
            searchClickListener = null
            processIndicatorContainerViewModel = null
            viewModelIsDemoModeDrawable = null
            viewModelShowEVOnboardingButtonViewVISIBLEViewINVISIBLE = 0
            viewModelShowSearchButtonViewVISIBLEViewINVISIBLE = 0
            viewModelToggleImage = 0
            viewModelShowListButtonViewVISIBLEViewINVISIBLE = 0
            itemView = null
            viewModelShowParkingFilterNewBadge = false
        }
        // The write phase starts here. Each check repeats the mask of the computation that filled
        // its local, so a view is written only when its value was actually computed in this pass.
        if ((_dirtyFlags and 0x6004L) != 0L) {
            viewPager.currentItem = androidxDatabindingViewDataBindingSafeUnboxViewModelPagerItem
        }
        if ((_dirtyFlags and 0x6020L) != 0L) {
            viewPager.swipeable = androidxDatabindingViewDataBindingSafeUnboxViewModelSwipeable
        }
        if ((_dirtyFlags and 0x6000L) != 0L) {
            // The pager adapter is rebuilt from the item list and item-binding callback. A null
            // list or null itemView passes straight through to BindingCollectionAdapters.
            BindingCollectionAdapters.setAdapter(
                viewPager,
                BindingCollectionAdapters.toItemBinding(itemView),
                viewModelItems,
                null,
                null
            )
            // Filter taps are routed to the view model as the filter widget's item-pressed
            // interface; with no view model this becomes null.
            filterWidget.setOnFilterItemPressedInterface(viewModel)
            listButton.setOnClickListener(toggleClickListener)
            searchButton.setOnClickListener(searchClickListener)
            evOnboardingButton.setOnClickListener(evOnboardingClickListener)
            processIndicator.setViewModel(processIndicatorContainerViewModel)
        }
        if ((_dirtyFlags and 0x6040L) != 0L) {
            ViewBindingAdapters2.bindShowContent(filterWidget, viewModelShowContent)
        }
        if ((_dirtyFlags and 0x7000L) != 0L) {
            // The chip content is replaced only when the list itself, the view model or the whole
            // binding changed (0x7000). A change to selectAllFilters alone does not rebuild the
            // chips.
            filterWidget.setFilterWidgetContent(viewModelAvailableFilters)
        }
        // This must run before the selected-filter block, because that block reads the widget's
        // selectAllFilters. With an empty or null list the widget is left unchanged. Turning
        // select-all on marks every chip selected and clears its badge. Turning it off only
        // updates the flag, and the chips keep their state until the next selected-filter pass.
        if ((_dirtyFlags and 0x7002L) != 0L) {
            filterWidget.let {
                if (viewModelAvailableFilters.isNullOrEmpty()) return@let
                it.selectAllFilters = viewModelSelectAllFilters
                if (viewModelSelectAllFilters) {
                    it.widgets.forEach {
                        it.isSelected = true
                        it.clearBadge()
                    }
                }
            }
        }
        // A null selection leaves the chips as they are. Otherwise each chip is selected only when
        // its filterItem equals the selection. The parking chip then gets special badge handling:
        // if parking is chosen and has a badge, the badge is cleared; if stations is chosen and
        // the new-badge flag is true, the parking item is marked selected and badged and its badge
        // icon is shown.
        if ((_dirtyFlags and 0x6108L) != 0L) {
            filterWidget.let {
                if (viewModelSelectedFilter == null) return@let
                if (!it.selectAllFilters) {
                    it.widgets.forEach {
                        it.isSelected =
                            viewModelSelectedFilter == (it.filterItem)
                    }
                    it.widgets.firstOrNull {
                        it.filterItem is MapFilter.parking
                    }?.let {
                        if (viewModelSelectedFilter is MapFilter.parking) {
                            if (viewModelSelectedFilter.hasBadge)
                                it.clearBadge()
                        } else if (viewModelSelectedFilter is MapFilter.stations
                            && viewModelShowParkingFilterNewBadge
                        ) {
                            val filter = it.filterItem
                            if (filter != null) {
                                filter.isSelected = true
                                it.filterItem?.hasBadge = true
                                (it.findViewById<View>(dk.ok.android.findtank.business.R.id.badgeIcon) as TextView)
                                    .visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    // While select-all is on, a single selection does not narrow the chips, and
                    // every chip stays selected.
                    it.widgets.forEach {
                        it.isSelected = true
                    }
                }
            }
        }
        // The same triangle flag is applied to the three containers in turn, so they always show
        // or hide it together.
        if ((_dirtyFlags and 0x6010L) != 0L) {
            ViewBindingAdapters2.bindOnboardingTriangle(filterContainer, viewModelShowOnboardingTriangle)
            ViewBindingAdapters2.bindOnboardingTriangle(mapContainer, viewModelShowOnboardingTriangle)
            ViewBindingAdapters2.bindOnboardingTriangle(onboardingCard, viewModelShowOnboardingTriangle)
        }
        // Only the full-rebind bit applies this constant flag, so it is set once per invalidateAll
        // and not again for a new view model.
        if ((_dirtyFlags and 0x4000L) != 0L) {
            ViewBindingAdapters2.bindFlag(mapContainer, true)
        }
        if ((_dirtyFlags and 0x6800L) != 0L) {
            // The list button's visibility and its image have separate masks (bit 11 and bit 10),
            // so either can change without rewriting the other.
            listButton.visibility = viewModelShowListButtonViewVISIBLEViewINVISIBLE
        }
        if ((_dirtyFlags and 0x6400L) != 0L) {
            listButton.setImageResource(viewModelToggleImage)
        }
        if ((_dirtyFlags and 0x6001L) != 0L) {
            searchButton.visibility = viewModelShowSearchButtonViewVISIBLEViewINVISIBLE
        }
        if ((_dirtyFlags and 0x6200L) != 0L) {
            evOnboardingButton.visibility = viewModelShowEVOnboardingButtonViewVISIBLEViewINVISIBLE
        }
        if ((_dirtyFlags and 0x6080L) != 0L) {
            ViewBindingAdapter.setBackground(logo, viewModelIsDemoModeDrawable)
        }
    }

    /**
     * Returns true while any bit is still set, including the initial -1 before init runs
     * invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0L) true else false
        }
    }

    /**
     * Assigning the full-rebind bit, rather than ORing it, drops any other pending bits. Bit 14
     * alone already passes every write-phase mask except 0x7000's chip-only cases, which it also
     * satisfies, so the next pass recomputes and writes everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16384L
        }
        requestRebind()
    }

    /**
     * Maps the local field id given in updateRegistration to that field's handler. An unknown id
     * returns false, and no flag is set.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> onChangeViewModelShowSearchButton(`object` as ObservableBoolean?, fieldId)
            1 -> onChangeViewModelSelectAllFilters(`object` as ObservableBoolean?, fieldId)
            2 -> onChangeViewModelPagerItem(`object` as ObservableField<*>?, fieldId)
            3 -> onChangeViewModelSelectedFilter(`object` as ObservableField<*>?, fieldId)
            4 -> onChangeViewModelShowOnboardingTriangle(`object` as ObservableBoolean?, fieldId)
            5 -> onChangeViewModelSwipeable(`object` as ObservableField<*>?, fieldId)
            6 -> onChangeViewModelShowContent(`object` as ObservableBoolean?, fieldId)
            7 -> onChangeViewModelIsDemoMode(`object` as ObservableBoolean?, fieldId)
            8 -> onChangeViewModelShowParkingFilterNewBadge(`object` as ObservableBoolean?, fieldId)
            9 -> onChangeViewModelShowEVOnboardingButton(`object` as ObservableBoolean?, fieldId)
            10 -> onChangeViewModelToggleImage(`object` as ObservableInt?, fieldId)
            11 -> onChangeViewModelShowListButton(`object` as ObservableBoolean?, fieldId)
            12 -> onChangeViewModelAvailableFilters(`object` as ObservableField<*>?, fieldId)
            else -> false
        }
    }

    /**
     * fieldId 0 means the whole observable changed. Only then is bit 0 set and true returned; any
     * other field id is ignored.
     */
    private fun onChangeViewModelShowSearchButton(`object`: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 1, which the masks 0x7002 and 0x6A01-free paths use for select-all; other field ids
     * return false.
     */
    private fun onChangeViewModelSelectAllFilters(`object`: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 2, which drives both the pagerItem read and the viewPager.currentItem write.
     */
    private fun onChangeViewModelPagerItem(`object`: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 3, which is part of mask 0x6108, so the selected filter and the parking badge flag
     * are re-read together.
     */
    private fun onChangeViewModelSelectedFilter(`object`: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 16's neighbour bit 4, the triangle flag, which reapplies the triangle to all three
     * containers.
     */
    private fun onChangeViewModelShowOnboardingTriangle(`object`: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 16
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 5, which re-reads swipeable and writes viewPager.swipeable.
     */
    private fun onChangeViewModelSwipeable(`object`: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 32
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 6, which reapplies showContent to the filter widget.
     */
    private fun onChangeViewModelShowContent(`object`: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 64
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 7, which reloads the logo drawable.
     */
    private fun onChangeViewModelIsDemoMode(`object`: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 128
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 8, which shares mask 0x6108 with the selected filter, so the parking badge logic
     * reruns.
     */
    private fun onChangeViewModelShowParkingFilterNewBadge(
        `object`: ObservableBoolean?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 256
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 9, which re-reads the EV onboarding button visibility through the map state
     * delegate.
     */
    private fun onChangeViewModelShowEVOnboardingButton(
        `object`: ObservableBoolean?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 512
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 10, which rewrites only the list button image.
     */
    private fun onChangeViewModelToggleImage(`object`: ObservableInt?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1024
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 11, which rewrites only the list button visibility.
     */
    private fun onChangeViewModelShowListButton(`object`: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2048
            }
            return true
        }
        return false
    }

    /**
     * Sets bit 12, which rebuilds the filter chips and reruns the select-all step.
     */
    private fun onChangeViewModelAvailableFilters(`object`: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4096
            }
            return true
        }
        return false
    }

    /**
     * Only variable id 3 is accepted; it replaces viewModel, sets bit 13 and schedules a rebind.
     * Any other id returns false and leaves the binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (3 == variableId) {
            viewModel = variable as FindViewModelPager?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8192L
            }
            // Observers of the binding's own property 3 are notified before the rebind is
            // scheduled.
            this.notifyPropertyChanged(3)
            super.requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Each listener class forwards clicks to one view model method. viewModel is reassigned on
     * every new-view-model pass, so taps always reach the current view model.
     */
    class ToggleClickListener : View.OnClickListener {
        var viewModel: FindViewModelPager? = null
        override fun onClick(arg0: View) {
            viewModel!!.onToggleClicked(arg0)
        }
    }

    /**
     * Forwards search-button taps to onSearchClicked on the current view model.
     */
    class SearchClickListener : View.OnClickListener {
        var viewModel: FindViewModelPager? = null
        override fun onClick(arg0: View) {
            viewModel!!.onSearchClicked(arg0)
        }
    }

    /**
     * Forwards EV onboarding taps to onEVOnboardingClicked on the current view model.
     */
    class EvOnboardingClickListener : View.OnClickListener {
        var viewModel: FindViewModelPager? = null
        override fun onClick(arg0: View) {
            viewModel!!.onEVOnboardingClicked(arg0)
        }
    }

    companion object {
        // Views without binding expressions, mapped to their index in the bindings array.
        val viewIds: SparseIntArray? = SparseIntArray()

        /**
         * Index 11 is the toolbar and index 12 the filter view. These match the os[11]
         * AppBarLayout and os[12] FrameLayout casts passed to the base class.
         */
        init {
            viewIds!!.put(R.id.toolbar, 11)
            viewIds.put(dk.ok.android.findtank.business.R.id.filter_view, 12)
        }

    }
}
