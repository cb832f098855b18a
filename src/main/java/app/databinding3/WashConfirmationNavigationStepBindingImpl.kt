/*
 * Binds a wash confirmation view model to a layout of eleven mapped views: a view switcher, a
 * confirm panel that animates up and down, an add-on options list, a slider, an error view and a
 * web view showing an HTML description. Changes come in through setVariable (a new view model) and
 * onFieldChange (one of its ten observables). Each of these ORs a bit into dirtyFlags and requests
 * a rebind. executeBindings later takes and clears those bits, reads only the fields whose bits
 * are set, re-registers listeners on them and pushes the values into the views. dirtyFlags is
 * shared by all these callers and is read or written only inside synchronized(this).
 */
package app.databinding3

import android.graphics.drawable.AnimationDrawable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AnimationAdapters
import logging.Logger2
import app.map.overlay.ErrorViewBindingAdapters
import app.ui2.AnimationState
import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel
import shape.dk.okbil.widgets.ErrorView
import shape.dk.okbil.widgets.SliderView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * The private constructor receives the views already located by mapBindings. The 10 passed to the
 * superclass is the number of observable local field slots, which updateRegistration fills as ids
 * 0 to 9 and onFieldChange receives back as localFieldId.
 */
class WashConfirmationNavigationStepBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : WashConfirmationStepBinding(bindingComponent, root, 10
    , bindings[3] as LinearLayout
    , bindings[10] as View
    , bindings[2] as LinearLayout
    , bindings[5] as RecyclerView
    , bindings[6] as SliderView
    , bindings[9] as ConstraintLayout
    , bindings[8] as View
    , bindings[1] as WebView
    , bindings[7] as ErrorView) {
    /**
     * Bits 0x1 to 0x200 mark the ten observables, 0x400 marks a new view model and 0x800 marks a
     * full invalidation. The initial -1 is replaced by 0x800 when init calls invalidateAll.
     */
    var dirtyFlags: Long = -1

    val viewSwitcher: ViewSwitcher
    val washProductsAddOnLayout: LinearLayout
    /**
     * A click handler created once and kept across rebinds; each rebind of the view model only
     * swaps the model it forwards to.
     */
    var errorButtonHandler: ErrorButtonClickHandler?

    constructor(bindingComponent: DataBindingComponent?, root: View) :
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds))

    /**
     * The views mapped from the layout have their binding tags cleared, and the root is tagged so
     * this binding can be found from it. invalidateAll then schedules the first full bind.
     */
    init {
        errorButtonHandler = null
        this.confirmLayout.tag = null
        this.detailsLayout.tag = null
        this.optionsList.tag = null
        this.viewSwitcher = bindings[0] as ViewSwitcher
        this.viewSwitcher.tag = null
        this.washProductsAddOnLayout = bindings[4] as LinearLayout
        this.washProductsAddOnLayout.tag = null
        this.sliderView.tag = null
        this.webView.tag = null
        this.errorView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * 0x800 is included in every mask checked in executeBindings, so this forces every view to
     * refresh, including the one-time setup done only under 0x800.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x800L
        }
        requestRebind()
    }

    /**
     * Reports pending work while any dirty bit is set, including bits that arrived after the last
     * executeBindings cleared the flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only variable id 3 is accepted; any other id returns false so the caller knows it was not
     * handled. Setting it marks 0x400, which is in every mask, so all the view model's fields are
     * re-read.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (3 == variableId) {
            this.washConfirmationStepViewModel = variable as WashConfirmationNavigationStepViewModel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x400L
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
     * localFieldId is the slot passed to updateRegistration in executeBindings, for example slot 2
     * is showBottomPopup and maps to bit 0x4. Only fieldId 0, meaning the whole observable
     * changed, marks a bit. Any other fieldId, or an unknown slot, returns false and schedules
     * nothing.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4L
                    }
                    return true
                }
                return false
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x8L
                    }
                    return true
                }
                return false
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x20L
                    }
                    return true
                }
                return false
            }
            6 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x40L
                    }
                    return true
                }
                return false
            }
            7 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x80L
                    }
                    return true
                }
                return false
            }
            8 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x100L
                    }
                    return true
                }
                return false
            }
            9 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    public override fun executeBindings() {
        var dirtyFlagsLocal: Long
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // being updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0
        }
        val washConfirmationStepViewModel: WashConfirmationNavigationStepViewModel? = this.washConfirmationStepViewModel
        var itemsAddOnsView: OnItemBindClass<Any>? = null
        var animateDownListener: Animation.AnimationListener? = null
        var animateDownGet = false
        var stateErrorButtonHandler: ErrorButtonClickHandler? = null
        var showBottomPopupVisibility: Int = 0
        var animateUpListener: Animation.AnimationListener? = null
        var influencedViews: IntArray? = null
        var animateUpGet = false
        var animationOffsetWeightGet: Float = 0.toFloat()
        var itemsAddOns: ObservableArrayList<*>? = null
        var stateAnimationStateAnimationState: AnimationState? = null
        var stateThumbDrawable: AnimationDrawable? = null
        var stateErrorButtonText: Int = 0
        var errorTitleErrorButtonTextInt0: Int = 0
        var showWashProductsAddOnSectionVisibility: Int = 0
        var stateConfirmationDescription: String? = null
        var stateViewState: WashConfirmationNavigationStepViewModel.State? = null

        // 0xfff covers all twelve tracked bits; with none set, nothing is read and no view is
        // touched.
        if ((dirtyFlagsLocal and 0xfffL) != 0L) {
            // 0xc01 is list change (0x1) plus new view model (0x400) plus invalidate (0x800);
            // every later mask has the same 0xc00 core.
            if ((dirtyFlagsLocal and 0xc01L) != 0L) {
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.itemsAddOns
                    itemsAddOns = washConfirmationStepViewModel.itemsAddOns
                    // read washConfirmationStepViewModel.itemAddOnsView
                    itemsAddOnsView = washConfirmationStepViewModel.itemAddOnsView
                }
                // Passing null here, when there is no view model, drops the listener previously
                // held in slot 0.
                updateRegistration(0, itemsAddOns)
            }
            if ((dirtyFlagsLocal and 0xc00L) != 0L && washConfirmationStepViewModel != null) {
                // read washConfirmationStepViewModel.errorTitle
                errorTitleErrorButtonTextInt0 = washConfirmationStepViewModel.errorTitle
                // read washConfirmationStepViewModel.errorButtonText
                stateErrorButtonText = washConfirmationStepViewModel.errorButtonText
                // Reuses the cached handler and points it at the current view model, so the retry
                // listener always calls the latest model.
                stateErrorButtonHandler = errorButtonHandler
                if (stateErrorButtonHandler == null) {
                    stateErrorButtonHandler = ErrorButtonClickHandler()
                    errorButtonHandler = stateErrorButtonHandler
                }
                stateErrorButtonHandler.value = washConfirmationStepViewModel
                // read washConfirmationStepViewModel.influencedViews
                influencedViews = washConfirmationStepViewModel.influencedViews
            }
            // 0xe82 also includes the animateUp (0x200) and animateDown (0x80) bits, because both
            // animation calls below need the offset weight even when only the flag changed.
            if ((dirtyFlagsLocal and 0xe82L) != 0L) {
                var animationOffsetWeight: ObservableField<Float>? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.animationOffsetWeight
                    animationOffsetWeight = washConfirmationStepViewModel.animationOffsetWeight
                }
                updateRegistration(1, animationOffsetWeight)
                // A null field or a null value unboxes to 0f.
                animationOffsetWeightGet = ViewDataBinding.safeUnbox(if (animationOffsetWeight != null) animationOffsetWeight.get() else null)
            }
            if ((dirtyFlagsLocal and 0xc82L) != 0L) {
                var animateDownObservable: ObservableBoolean? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.animateDownListener
                    animateDownListener = washConfirmationStepViewModel.animateDownListener
                    // read washConfirmationStepViewModel.animateDown
                    animateDownObservable = washConfirmationStepViewModel.animateDown
                }
                updateRegistration(7, animateDownObservable)
                if (animateDownObservable != null) {
                    // read washConfirmationStepViewModel.animateDown.get()
                    animateDownGet = animateDownObservable.get()
                }
            }
            if ((dirtyFlagsLocal and 0xc04L) != 0L) {
                var showBottomPopup: ObservableBoolean? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.showBottomPopup
                    showBottomPopup = washConfirmationStepViewModel.showBottomPopup
                }
                updateRegistration(2, showBottomPopup)
                var showBottomPopupGet = false
                if (showBottomPopup != null) {
                    // read washConfirmationStepViewModel.showBottomPopup.get()
                    showBottomPopupGet = showBottomPopup.get()
                }
                if ((dirtyFlagsLocal and 0xc04L) != 0L) {
                    if (showBottomPopupGet) {
                        dirtyFlagsLocal = dirtyFlagsLocal or 0x8000L
                    } else {
                        dirtyFlagsLocal = dirtyFlagsLocal or 0x4000L
                    }
                }
                // INVISIBLE, unlike GONE, keeps the confirm panel's space in the layout while it
                // is hidden.
                showBottomPopupVisibility = if (showBottomPopupGet) View.VISIBLE else View.INVISIBLE
            }
            if ((dirtyFlagsLocal and 0xc08L) != 0L) {
                var viewState: ObservableField<WashConfirmationNavigationStepViewModel.State>? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.viewState
                    viewState = washConfirmationStepViewModel.viewState
                }
                updateRegistration(3, viewState)
                if (viewState != null) {
                    // read washConfirmationStepViewModel.viewState.get()
                    stateViewState = viewState.get()
                }
            }
            if ((dirtyFlagsLocal and 0xc10L) != 0L) {
                var showWashProductsAddOnSection: ObservableField<Boolean>? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.showWashProductsAddOnSection
                    showWashProductsAddOnSection = washConfirmationStepViewModel.showWashProductsAddOnSection
                }
                updateRegistration(4, showWashProductsAddOnSection)
                // A missing field or a null value unboxes to false, which hides the add-on
                // section.
                val showWashProductsAddOnSectionGet = ViewDataBinding.safeUnbox(
                    if (showWashProductsAddOnSection != null) showWashProductsAddOnSection.get() else null)
                if ((dirtyFlagsLocal and 0xc10L) != 0L) {
                    if (showWashProductsAddOnSectionGet) {
                        dirtyFlagsLocal = dirtyFlagsLocal or 0x2000L
                    } else {
                        dirtyFlagsLocal = dirtyFlagsLocal or 0x1000L
                    }
                }
                // GONE removes the add-on section from layout entirely, so the space around it
                // closes up.
                showWashProductsAddOnSectionVisibility = if (showWashProductsAddOnSectionGet) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            if ((dirtyFlagsLocal and 0xc20L) != 0L) {
                var thumbDrawable: ObservableField<AnimationDrawable>? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.thumbDrawable
                    thumbDrawable = washConfirmationStepViewModel.thumbDrawable
                }
                updateRegistration(5, thumbDrawable)
                if (thumbDrawable != null) {
                    // read washConfirmationStepViewModel.thumbDrawable.get()
                    stateThumbDrawable = thumbDrawable.get()
                }
            }
            if ((dirtyFlagsLocal and 0xc40L) != 0L) {
                var animationState: ObservableField<AnimationState>? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.animationState
                    animationState = washConfirmationStepViewModel.animationState
                }
                updateRegistration(6, animationState)
                if (animationState != null) {
                    // read washConfirmationStepViewModel.animationState.get()
                    stateAnimationStateAnimationState = animationState.get()
                }
            }
            if ((dirtyFlagsLocal and 0xd00L) != 0L) {
                var confirmationDescription: ObservableField<String>? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.confirmationDescription
                    confirmationDescription = washConfirmationStepViewModel.confirmationDescription
                }
                updateRegistration(8, confirmationDescription)
                if (confirmationDescription != null) {
                    // read washConfirmationStepViewModel.confirmationDescription.get()
                    stateConfirmationDescription = confirmationDescription.get()
                }
            }
            if ((dirtyFlagsLocal and 0xe02L) != 0L) {
                var animateUpObservable: ObservableBoolean? = null
                if (washConfirmationStepViewModel != null) {
                    // read washConfirmationStepViewModel.animateUp
                    animateUpObservable = washConfirmationStepViewModel.animateUp
                    // read washConfirmationStepViewModel.animateUpListener
                    animateUpListener = washConfirmationStepViewModel.animateUpListener
                }
                updateRegistration(9, animateUpObservable)
                if (animateUpObservable != null) {
                    // read washConfirmationStepViewModel.animateUp.get()
                    animateUpGet = animateUpObservable.get()
                }
            }
        }
        if ((dirtyFlagsLocal and 0xc04L) != 0L) {
            this.confirmLayout.setVisibility(showBottomPopupVisibility)
        }
        if ((dirtyFlagsLocal and 0xc82L) != 0L) {
            // Also runs when only the offset weight (0x2) changed, re-applying the current
            // animateDown state with the new weight.
            AnimationAdapters.animateDown(this.confirmLayout, animateDownGet, animateDownListener, animationOffsetWeightGet)
        }
        if ((dirtyFlagsLocal and 0xe02L) != 0L) {
            AnimationAdapters.animateUp(this.confirmLayout, animateUpGet, animateUpListener, animationOffsetWeightGet)
        }
        // 0x800 is set only by invalidateAll, so this setup normally runs once, on the first bind:
        // the details start hidden and the list loses its item animator.
        if ((dirtyFlagsLocal and 0x800L) != 0L) {
            this.detailsLayout.setVisibility(View.INVISIBLE)
            this.optionsList.setItemAnimator(null)
            // setStateListAnimator exists only from API 21, hence the SDK check.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.optionsList.setStateListAnimator(null)
            }
        }
        // Only Ended and Completed act; for any other state, or for null, the details keep their
        // current height and visibility.
        if ((dirtyFlagsLocal and 0xc40L) != 0L) {
            val detailsLayout: View = this.detailsLayout
            if (stateAnimationStateAnimationState is AnimationState.Ended) {
                // Reserve the height of the bottom popup while it is shown
                val parent = detailsLayout.parent.parent.parent.parent as ViewGroup
                val bottomPopup: LinearLayout? = parent.findViewById<LinearLayout>(R.id.bottomPopup)
                if (bottomPopup != null) {
                    detailsLayout.setMinimumHeight(bottomPopup.height)
                    detailsLayout.setVisibility(View.VISIBLE)
                }
            } else if (stateAnimationStateAnimationState is AnimationState.Completed) {
                // Clears the reserved height so the details collapse back to their natural size
                // once hidden.
                detailsLayout.setMinimumHeight(0)
                detailsLayout.setVisibility(View.INVISIBLE)
            }
        }
        if ((dirtyFlagsLocal and 0xc01L) != 0L) {
            // The item binding and the list are re-supplied together whenever either changes or
            // the view model is replaced; the remaining adapter arguments are left null.
            BindingRecyclerViewAdapters.setAdapter(this.optionsList, BindingCollectionAdapters.toItemBinding(itemsAddOnsView), itemsAddOns, null, null, null, null)
        }
        // These values are plain properties rather than observables. They are only re-read when
        // the view model is replaced or all bindings are invalidated.
        if ((dirtyFlagsLocal and 0xc00L) != 0L) {
            // A null list leaves the switcher's previous influenced views unchanged.
            influencedViews?.let { this.viewSwitcher.setInfluencedViews(it) }
            // The view model itself is the slider's listener; with no view model this passes null.
            this.sliderView.setListener(washConfirmationStepViewModel)
            with(ErrorViewBindingAdapters) {
                errorView.setErrorButtonText(stateErrorButtonText)
                errorView.setErrorTitle(errorTitleErrorButtonTextInt0)
                // The handler given here forwards retry clicks to the view model stored in it a
                // few steps earlier in this pass.
                errorView.setRetryClickListener(stateErrorButtonHandler)
            }
        }
        if ((dirtyFlagsLocal and 0xc08L) != 0L) {
            val viewSwitcher = this.viewSwitcher
            // A null state leaves the switcher showing whatever it showed before.
            if (stateViewState != null) {
                viewSwitcher.setViewState(stateViewState)
            }
        }
        if ((dirtyFlagsLocal and 0xc10L) != 0L) {
            this.washProductsAddOnLayout.setVisibility(showWashProductsAddOnSectionVisibility)
        }
        if ((dirtyFlagsLocal and 0xc20L) != 0L) {
            this.sliderView.setThumbDrawable(stateThumbDrawable)
        }
        if ((dirtyFlagsLocal and 0xd00L) != 0L) {
            val webView: WebView = this.webView
            // With no description, the web view keeps its current content and the asset is not
            // read.
            if (stateConfirmationDescription != null) {
                // Load the HTML template and put the description in place of its $body marker
                val builder = StringBuilder()
                try {
                    // The template is read line by line from assets and each line is rejoined with
                    // a newline.
                    val stream = webView.context.resources.assets.open("webpages/wash_text.html")
                    val reader = BufferedReader(InputStreamReader(stream))
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append(line)
                        builder.append('\n')
                    }
                    reader.close()
                } catch (e: IOException) {
                    Logger2.e("[WebViewBinding] Could not find the wash security text file.")
                }
                // Only the last occurrence of the five-character marker is replaced. For example,
                // "<p>$body</p>" with description "Hi" gives index 3, replaces characters 3 to 8
                // and yields "<p>Hi</p>".
                val lastIndexOf = builder.lastIndexOf("\$body")
                builder.replace(lastIndexOf, lastIndexOf + 5, stateConfirmationDescription)
                // The asset URL is used as the base, so relative links in the template resolve
                // inside the webpages asset folder.
                webView.loadDataWithBaseURL("file:///android_asset/webpages/wash_text.html", builder.toString(), "text/html", null, null)
            }
        }
    }

    /**
     * Click listener installed on the error view's retry button. It forwards each click to the
     * view model set in value.
     */
    class ErrorButtonClickHandler : View.OnClickListener {
        var value: WashConfirmationNavigationStepViewModel? = null

        override fun onClick(view: View) {
            // value is assigned in executeBindings before this handler is given to the error view.
            this.value!!.onErrorButtonClicked(view)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = run {
            val i = SparseIntArray()
            i.put(R.id.view_loading, 8)
            i.put(R.id.ssoViewerLayout, 9)
            i.put(R.id.divider, 10)
            i
        }
    }
}
