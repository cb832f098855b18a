/*
 * Keeps a message screen's tab bar, pager, title text and action button in step with a
 * MessageViewModel. Nine observable fields of the view model are registered under ids 0 to 8, and
 * onFieldChange turns a change on one of them into a bit in mDirtyFlags. setVariable adds bit 512
 * when a new view model arrives, and invalidateAll sets bit 1024. executeBindings takes and clears
 * those bits under a lock, reads only the values whose bits are set, and pushes them to the views.
 * It ends with a pass that chooses each tab's custom view from the current page index.
 */
package app.databinding3

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import dk.ok.android.findtank.business.R
import dk.brarono.allanaction.demo.FrameAnimationDataSource
import dk.brarono.allanaction.demo.FrameAnimationImageView
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.messages.MessageStepViewModel
import shape.dk.okbil.pages.messages.MessageViewModel

/**
 * The 9 passed up matches the nine observable slots, ids 0 to 8, used by updateRegistration and
 * onFieldChange. bindings[0] to bindings[2] become the superclass's root layout, pager and tab
 * layout, in that order.
 */
class MessageTabsBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : MessagesBinding(bindingComponent, root, 9, bindings[0] as RelativeLayout?, bindings[1] as ViewPager?, bindings[2] as TabLayout?) {
    /**
     * Starts at -1 so every bit is set, but init's invalidateAll replaces it with 1024 at once.
     * Every write happens inside synchronized(this).
     */
    var mDirtyFlags: Long = -1L
    /**
     * Created the first time executeBindings binds a non-null view model and reused afterwards;
     * only its viewModel field is swapped.
     */
    var clickListener: MessageTabsBinding.ActionClickListener? = null
    /**
     * Remembers the listener last added to tabLayout, so a rebind can remove it before adding the
     * new one; without it each new view model would stack another listener.
     */
    private var addedTabSelectedListener: TabLayout.OnTabSelectedListener? = null
    val actionButton: CardView
    val titleView: TextView
    /**
     * mapBindings collects 5 views, indices 0 to 4, which the primary constructor and init cast by
     * position.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null)) {

    }
    /**
     * Clears the tags of the mapped views, then marks everything dirty so the first
     * executeBindings does a full pass.
     */
    init {
        this.rootLayout.tag = null
        this.actionButton = bindings[3] as CardView
        this.actionButton.tag = null
        this.titleView = bindings[4] as TextView
        this.titleView.tag = null
        this.pager.tag = null
        this.tabLayout.tag = null
        setRootTag(root)
        invalidateAll()
    }


    /**
     * Only the work whose bits are set runs. For example, a change in actionTitle alone (bit 2)
     * re-reads the title and calls setText, and the tab and pager steps are skipped.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        // Copying and clearing under the lock means a change reported during the pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelPageIndexInt = 0
        var viewModelDotViewInt = 0
        var viewModelNextViewInt = 0
        val viewModel: MessageViewModel? = mViewModel
        var viewModelCompletedViewInt = 0
        var viewModelActionTitleGet: String? = null
        var viewModelIsFinishedGet = false
        var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
        var actionClickListener: ActionClickListener? = null
        var tabLayoutVisibilityInt = 0
        var actionButtonVisibilityInt = 0
        var itemBinder: OnItemBind<MessageStepViewModel>? = null
        var stepItems: ObservableList<MessageStepViewModel>? = null
        var viewModelNextIndexInt = 0
        // Bit map: 1 pageIndex, 2 actionTitle, 4 dotView, 8 showActionButton, 16 nextView, 32
        // items, 64 isFinished, 128 nextIndex, 256 completedView, 512 view model set, 1024 full
        // invalidate. For example, 0x775 covers the five tab-view values, items, 512 and 1024.
        if (dirtyFlags and 0x7ffL != 0L) {
            if (dirtyFlags and 0x775L != 0L) {
                val viewModelPageIndex: ObservableInt? = viewModel?.pageIndex
                val viewModelDotView: ObservableInt? = viewModel?.dotView
                val viewModelNextView: ObservableInt? = viewModel?.nextView
                val viewModelIsFinished: ObservableBoolean? = viewModel?.isFinished
                val viewModelCompletedView: ObservableInt? = viewModel?.completedView
                // Each registration ties an observable to its id, so its later changes come back
                // through onFieldChange with that same id.
                updateRegistration(0, viewModelPageIndex)
                updateRegistration(2, viewModelDotView)
                updateRegistration(4, viewModelNextView)
                updateRegistration(6, viewModelIsFinished)
                updateRegistration(8, viewModelCompletedView)
                // A missing view model or field falls back to 0 or false.
                viewModelPageIndexInt = viewModelPageIndex?.get() ?: 0
                viewModelDotViewInt = viewModelDotView?.get() ?: 0
                viewModelNextViewInt = viewModelNextView?.get() ?: 0
                viewModelIsFinishedGet = viewModelIsFinished?.get() ?: false
                viewModelCompletedViewInt = viewModelCompletedView?.get() ?: 0
            }
            if (dirtyFlags and 0x602L != 0L) {
                val viewModelActionTitle: ObservableField<String>? = viewModel?.actionTitle
                updateRegistration(1, viewModelActionTitle)
                viewModelActionTitleGet = viewModelActionTitle?.get()
            }
            // Listeners are only rebuilt when a view model is set or everything is invalidated
            // (bits 512 and 1024). With a null view model both stay null, so the later step clears
            // the click listener and adds no tab listener.
            if (dirtyFlags and 0x600L != 0L && viewModel != null) {
                val listener = clickListener ?: ActionClickListener().also { created ->
                    clickListener = created
                }
                listener.viewModel = viewModel
                tabSelectedListener = viewModel.onTabSelectedListener
                actionClickListener = listener
            }
            if (dirtyFlags and 0x608L != 0L) {
                val viewModelShowActionButton: ObservableBoolean? = viewModel?.showActionButton
                updateRegistration(3, viewModelShowActionButton)
                val viewModelShowActionButtonGet = viewModelShowActionButton?.get() ?: false
                if (dirtyFlags and 0x608L != 0L) {
                    dirtyFlags = if (viewModelShowActionButtonGet) {
                        dirtyFlags or 0x1000L or 0x4000L
                    } else {
                        dirtyFlags or 0x800L or 0x2000L
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE, so the tab bar and the action button take
                // turns. For example, showActionButton true gives the button 0 and the tabs 8.
                tabLayoutVisibilityInt = if (viewModelShowActionButtonGet) 8 else 0
                actionButtonVisibilityInt = if (viewModelShowActionButtonGet) 0 else 8
            }
            if (dirtyFlags and 0x620L != 0L) {
                // itemView supplies the layout for each step page and items the pages themselves;
                // only items is observed, so a new itemView shows up only on a bit 512 or 1024
                // pass.
                val viewModelItemView: OnItemBind<MessageStepViewModel>? = viewModel?.itemView
                val viewModelItems: ObservableList<MessageStepViewModel>? = viewModel?.items
                updateRegistration(5, viewModelItems)
                itemBinder = viewModelItemView
                stepItems = viewModelItems
            }
            if (dirtyFlags and 0x680L != 0L) {
                val viewModelNextIndex: ObservableInt? = viewModel?.nextIndex
                updateRegistration(7, viewModelNextIndex)
                viewModelNextIndexInt = viewModelNextIndex?.get() ?: 0
            }
        }
        if (dirtyFlags and 0x600L != 0L) {
            this.actionButton.setOnClickListener(actionClickListener)
            // Removing the old listener before adding the new one keeps a single view-model
            // listener on the tab layout.
            addedTabSelectedListener?.let { this.tabLayout.removeOnTabSelectedListener(it) }
            addedTabSelectedListener = tabSelectedListener
            tabSelectedListener?.let { this.tabLayout.addOnTabSelectedListener(it) }
        }
        if (dirtyFlags and 0x608L != 0L) {
            this.actionButton.setVisibility(actionButtonVisibilityInt)
            this.tabLayout.setVisibility(tabLayoutVisibilityInt)
        }
        if (dirtyFlags and 0x602L != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelActionTitleGet)
        }
        if (dirtyFlags and 0x620L != 0L) {
            BindingCollectionAdapters.setAdapter(this.pager, BindingCollectionAdapters.toItemBinding(itemBinder), stepItems, null, null)
        }
        if (dirtyFlags and 0x680L != 0L) {
            // getTabAt returns null for an index outside the tab range, so an out-of-range
            // nextIndex selects nothing.
            this.tabLayout.getTabAt(viewModelNextIndexInt)?.select()
        }
        if (dirtyFlags and 0x400L != 0L) {
            // Runs only on a full invalidate (bit 1024). It comes after setAdapter above, so the
            // tabs are built from the pager's pages.
            this.tabLayout.setupWithViewPager(this.pager)
        }
        // Give each tab the custom view matching its position relative to the current page
        if (dirtyFlags and 0x775L != 0L) {
            // Example with 4 tabs, pageIndex 1 and isFinished false: tabs 0, 2 and 3 get dotView,
            // and tab 1 gets nextView. With pageIndex 3 and isFinished true, tab 3 gets
            // completedView and plays the disclosure-to-checkmark frames. With pageIndex 2 and
            // isFinished true, tab 2 gets completedView with the reverse frames. With pageIndex 3
            // and isFinished false, tab 3 keeps whatever custom view it had.
            val tabCount = this.tabLayout.getTabCount()
            if (tabCount > 0) {
                var i = 0
                do {
                    if (i == viewModelPageIndexInt) {
                        if (i == this.tabLayout.getTabCount() - 1) {
                            if (viewModelIsFinishedGet) {
                                // Each tab's custom view is cleared and then inflated again from
                                // the layout id, so the tab gets a new view on every pass.
                                this.tabLayout.getTabAt(i)?.setCustomView(null)
                                this.tabLayout.getTabAt(i)?.setCustomView(viewModelCompletedViewInt)
                                // The completed layout must hold a view with id loader that is a
                                // FrameAnimationImageView; otherwise the cast throws.
                                val findViewById = tabLayout.getTabAt(i)?.getCustomView()?.findViewById<View>(R.id.loader)
                                val frameViewImpl: FrameAnimationImageView = findViewById as FrameAnimationImageView
                                frameViewImpl.setFramesDataSource(FrameAnimationDataSource(CustomApplication.context, dk.brarono.okarrivalkit.R.raw.anim_message_disclosure_to_checkmark))
                                frameViewImpl.play()
                            }
                        } else if (i == this.tabLayout.getTabCount() - 2 && viewModelIsFinishedGet) {
                            tabLayout.getTabAt(i)?.setCustomView(null)
                            tabLayout.getTabAt(i)?.setCustomView(viewModelCompletedViewInt)
                            val findViewById = tabLayout.getTabAt(i)?.getCustomView()?.findViewById<View>(R.id.loader)
                            val frameViewImpl: FrameAnimationImageView = findViewById as FrameAnimationImageView
                            frameViewImpl.setFramesDataSource(FrameAnimationDataSource(CustomApplication.context, dk.brarono.okarrivalkit.R.raw.anim_message_checkmark_to_disclosure))
                            frameViewImpl.play()
                        } else {
                            this.tabLayout.getTabAt(i)?.setCustomView(null)
                            this.tabLayout.getTabAt(i)?.setCustomView(viewModelNextViewInt)
                        }
                    } else {
                        this.tabLayout.getTabAt(i)?.setCustomView(null)
                        this.tabLayout.getTabAt(i)?.setCustomView(viewModelDotViewInt)
                    }
                    i++
                } while (i < tabCount)
            }
        }
    }


    /**
     * True while any bit still waits for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }


    /**
     * Bit 1024 alone is enough for a full pass, because every mask tested in executeBindings
     * includes it: 0x7ff, 0x775, 0x602, 0x600, 0x608, 0x620, 0x680 and 0x400.
     */
    override fun invalidateAll() {
        synchronized(this) {
          mDirtyFlags = 1024
        }
        requestRebind()
    }

    /**
     * index is the registration id given to updateRegistration, and id n sets bit 1 shl n; for
     * example, id 5 (items) sets 32. Only field id 0 marks the binding dirty and returns true. Any
     * other field id, or an unknown index, returns false and schedules no rebind.
     */
    public override fun onFieldChange(index: Int, any: Any?, index2: Int): Boolean {
        when (index) {
            0 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = this.mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = this.mDirtyFlags or 2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = this.mDirtyFlags or 4L
                    }
                    return true
                }
                return false
            }
            3 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = mDirtyFlags or 8L
                    }
                    return true
                }
                return false
            }
            4 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = mDirtyFlags or 16L
                    }
                    return true
                }
                return false
            }
            5 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = mDirtyFlags or 32L
                    }
                    return true
                }
                return false
            }
            6 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = mDirtyFlags or 64L
                    }
                    return true
                }
                return false
            }
            7 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = mDirtyFlags or 128L
                    }
                    return true
                }
                return false
            }
            8 -> {
                if (index2 == 0) {
                    synchronized(this) {
                      mDirtyFlags = mDirtyFlags or 256L
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * Only variable id 3, the view model, is accepted; any other id leaves state unchanged and
     * returns false.
     */
    override fun setVariable(index: Int, any: Any?): Boolean {
        var flag = false
        if (3 == index) {
            mViewModel = `any` as MessageViewModel?
            synchronized(this) {
              // Bit 512 is in every data mask, so the next pass re-reads all values, re-registers
              // all observables and replaces both listeners.
              mDirtyFlags = mDirtyFlags or 512L
            }
            notifyPropertyChanged(3)
            super.requestRebind()
            flag = true
        }
        return flag
    }
    /**
     * Forwards action-button clicks to the view model that executeBindings stored here. That view
     * model must be set before a click arrives, because onClick dereferences it with !!.
     */
    class ActionClickListener: View.OnClickListener {
        var viewModel: MessageViewModel? = null
        override fun onClick(view: View) {
            viewModel!!.onActionPressed(view)
        }
    }
}
