/*
 * Binds an EVChargingProgressViewModel to its layout's views. The constructor turns the inflated
 * hierarchy into an array of views indexed by slot, then calls invalidateAll to schedule a first
 * pass. executeBindings reads the view model's observable fields and registers each in a local
 * field slot from 0 to 9. It writes their values into text views, a ViewSwitcher state, a Lottie
 * animation, a container's visibility, and the rootLayout card's colour and click listener. When a
 * registered observable changes, onFieldChange sets that slot's bit in mDirtyFlags, and the next
 * pass recomputes only the outputs whose mask contains a set bit. An included divider binding is
 * invalidated, given the lifecycle owner, checked for pending work and executed together with this
 * one.
 */
package app.databinding3;

import android.animation.Animator;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import app.adapters.ViewBindingAdapters;
import app.map.overlay.AnimationBindingAdapter;
import app.map.overlay.CardViewBindings;
import overlay.TextColorBindingAdapter;

import shape.dk.okbil.pages.find.ev_charging.popover.AnimationSequenceQueue;
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingProgressViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams;

/**
 * Fills the view fields declared by EVChargingProgressBinding and adds fields for the views that
 * only this class updates.
 */
public class EvChargingProgressBinding extends EVChargingProgressBinding  {

    /**
     * The view in slot 1 contains one include, the divider layout, whose binding is stored in slot
     * 11 of the 12-slot bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Lists views that have an id but no binding expression; the ev_progress_loading view lands in
     * slot 10 so it can be passed to the base constructor.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, 
            new String[] {"divider"},
            new int[] {11},
            new int[] {R.layout.divider});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ev_progress_loading, 10);
    }
    // views
    @NonNull
    public final ViewSwitcher mboundView0;
    /**
     * Binding of the included divider layout from slot 11; invalidation, pending checks, the
     * lifecycle owner and each execution pass are all forwarded to it.
     */
    @Nullable
    public final PlainLayoutBinding mboundView11;
    /**
     * Shows viewModel.stateLabel.
     */
    @NonNull
    public final TextView mboundView3;
    /**
     * Shows viewModel.standLabel.
     */
    @NonNull
    public final TextView mboundView4;
    /**
     * Shows viewModel.cancelButtonDescriptionText.
     */
    @NonNull
    public final TextView mboundView5;
    /**
     * Shows the cancel text selected by chargingStopped; its white_70 text colour is set once on
     * the initial pass.
     */
    @NonNull
    public final TextView mboundView8;
    /**
     * Visible only while buttonState.showStopChargingSpinner is true, otherwise GONE; its margins
     * are set up once on the initial pass.
     */
    @NonNull
    public final LinearLayout mboundView9;
    // listeners
    public OnClickListenerImpl mCancelClicked;

    /**
     * mapBindings walks root and fills a 12-entry array: slots 0 to 9 hold bound views, slot 10
     * holds the id-only view and slot 11 holds the include binding. The private constructor then
     * casts each entry by its index.
     */
    public EvChargingProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private EvChargingProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 10 passed up is the number of observable slots (0 to 9) used by updateRegistration
        // and onFieldChange. The entries in slots 1, 10, 2, 7 and 6 become the base class's view
        // fields.
        super(bindingComponent, root, 10
            , (CardView) bindings[1], (View) bindings[10]
            , (LottieAnimationView) bindings[2], (ImageView) bindings[7]
            , (CardView) bindings[6]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view; the divider
        // is linked through setContainedBinding instead.
        this.cardView.setTag(null);
        this.progressAnimation.setTag(null);
        this.mboundView0 = (ViewSwitcher) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (PlainLayoutBinding) bindings[11];
        setContainedBinding(this.mboundView11);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        // setRootTag links root back to this binding, and invalidateAll then makes the first
        // executeBindings write every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here. 0x800 is part of every top-level
                // mask in executeBindings, and the chargingStopped branch then adds 0x10000 or
                // 0x20000, so this one bit drives a full pass. It also replaces the all-ones
                // starting value of mDirtyFlags before any pass runs.
                mDirtyFlags = 0x800L;
        }
        // The divider binding is invalidated as well, and requestRebind schedules the pass instead
        // of running it immediately.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any local bit is set or the divider binding still has work; it
        // uses the same lock under which executeBindings reads and clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 3 returns false, so a caller can tell that this layout does not
        // declare that variable.
        boolean variableSet = true;
        // variable id 3 is the view model
        if (3 == variableId) {
            this.mViewModel = (EVChargingProgressViewModel) variable;
            synchronized(this) {
                // Bit 0x400 is part of every view-model mask (0xc01, 0xc92, 0xc04 and so on). A
                // new or null view model therefore rereads all of its fields and re-registers
                // their observers on the next pass.
                mDirtyFlags |= 0x400L;
            }
            // Notifies listeners on this binding that property 3 changed, then schedules the
            // rebind.
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the divider binding observes with the same owner as this binding.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration, and slot n
        // sets bit 1<<n; for example, slot 6 (currentLottieAnimationParams) sets 0x40. Returning
        // true tells the base class to schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonState((ObservableField<EVChargingProgressViewModel.ButtonState>) object, fieldId);
            case 1 :
                return onChangeViewModelChargingStopped((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelStateLabel((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelCancelButtonDescriptionText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelCancelButtonStoppedText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelViewState((ObservableField<EVChargingProgressViewModel.State>) object, fieldId);
            case 6 :
                return onChangeViewModelAnimationSequenceQueueCurrentLottieAnimationParams((ObservableField<LottieAnimationParams>) object, fieldId);
            case 7 :
                return onChangeViewModelCancelButtonCancelText((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelAnimationSequenceQueueLottieAnimatorListener((ObservableField<Animator.AnimatorListener>) object, fieldId);
            case 9 :
                return onChangeViewModelStandLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * All ten handlers differ only in the bit they set. Each marks its bit only when fieldId is
     * BR._all; for any other id it returns false and leaves the flags untouched.
     */
    private boolean onChangeViewModelButtonState(ObservableField<EVChargingProgressViewModel.ButtonState> ViewModelButtonState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChargingStopped(ObservableBoolean ViewModelChargingStopped, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateLabel(ObservableField<String> ViewModelStateLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelButtonDescriptionText(ObservableField<String> ViewModelCancelButtonDescriptionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelButtonStoppedText(ObservableField<String> ViewModelCancelButtonStoppedText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelViewState(ObservableField<EVChargingProgressViewModel.State> ViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAnimationSequenceQueueCurrentLottieAnimationParams(ObservableField<LottieAnimationParams> ViewModelAnimationSequenceQueueCurrentLottieAnimationParams, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelButtonCancelText(ObservableField<String> ViewModelCancelButtonCancelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAnimationSequenceQueueLottieAnimatorListener(ObservableField<Animator.AnimatorListener> ViewModelAnimationSequenceQueueLottieAnimatorListener, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStandLabel(ObservableField<String> ViewModelStandLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // sets a fresh bit and causes another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses a single instance even if
        // setVariable replaces it meanwhile; that replacement sets 0x400 and triggers its own
        // pass.
        EVChargingProgressViewModel viewModel = mViewModel;
        int viewModelButtonStateShowStopChargingSpinnerViewVISIBLEViewGONE = 0;
        int viewModelButtonStateButtonEnabledColorRes = 0;
        boolean viewModelChargingStopped = false;
        String viewModelStateLabel = null;
        String viewModelCancelButtonDescriptionText = null;
        EVChargingProgressViewModel.State viewModelViewState = null;
        OnClickListenerImpl cancelClickListener = null;
        LottieAnimationParams viewModelAnimationSequenceQueueCurrentLottieAnimationParams = null;
        Animator.AnimatorListener viewModelAnimationSequenceQueueLottieAnimatorListener = null;
        String viewModelStandLabel = null;
        String viewModelCancelButtonStoppedText = null;
        String viewModelCancelButtonCancelText = null;
        String viewModelCancelButtonText = null;

        // 0xfff covers bits 0 to 11: every observable slot, the view model and the initial flag.
        // When none is set, this pass changes none of its own views and only runs the divider
        // binding.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is initial | view model | buttonState. A null view model, field or value
            // leaves both booleans false, which gives GONE and text_medium_grey.
            if ((dirtyFlags & 0xc01L) != 0) {

                    ObservableField<EVChargingProgressViewModel.ButtonState> buttonState = null;
                    if (viewModel != null) {
                        // read viewModel.buttonState
                        buttonState = viewModel.getButtonState();
                    }
                    // Points slot 0 at the current field so that a set() on it reaches
                    // onChangeViewModelButtonState; registering null drops the observer from the
                    // slot.
                    updateRegistration(0, buttonState);

                    EVChargingProgressViewModel.ButtonState viewModelButtonState = null;
                    if (buttonState != null) {
                        viewModelButtonState = buttonState.get();
                    }

                    boolean showStopChargingSpinner = false;
                    boolean buttonEnabled = false;
                    if (viewModelButtonState != null) {
                        showStopChargingSpinner = viewModelButtonState.getShowStopChargingSpinner();
                        buttonEnabled = viewModelButtonState.getButtonEnabled();
                    }
                    if ((dirtyFlags & 0xc01L) != 0) {
                        dirtyFlags |= showStopChargingSpinner ? 0x2000L : 0x1000L;
                    }
                    if ((dirtyFlags & 0xc01L) != 0) {
                        dirtyFlags |= buttonEnabled ? 0x8000L : 0x4000L;
                    }

                    // read viewModel.buttonState.showStopChargingSpinner ? View.VISIBLE : View.GONE
                    viewModelButtonStateShowStopChargingSpinnerViewVISIBLEViewGONE = showStopChargingSpinner ? View.VISIBLE : View.GONE;
                    // read viewModel.buttonState.buttonEnabled
                    viewModelButtonStateButtonEnabledColorRes = buttonEnabled ? dk.brarono.okarrivalkit.R.color.color_red_deep : dk.brarono.okarrivalkit.R.color.text_medium_grey;
            }
            // 0xc92 is initial | view model | cancelButtonCancelText (0x80) |
            // cancelButtonStoppedText (0x10) | chargingStopped (0x2). A change to either text
            // reruns this branch, because the flag decides which text is shown.
            if ((dirtyFlags & 0xc92L) != 0) {

                    ObservableBoolean chargingStopped = null;
                    if (viewModel != null) {
                        // read viewModel.chargingStopped
                        chargingStopped = viewModel.getChargingStopped();
                    }
                    updateRegistration(1, chargingStopped);

                    if (chargingStopped != null) {
                        viewModelChargingStopped = chargingStopped.get();
                    }
                    if ((dirtyFlags & 0xc92L) != 0) {
                        // Records the chosen text: true sets 0x20000 and false sets 0x10000. For
                        // example, if only 0x10 is dirty and chargingStopped is false, 0x10000 is
                        // set, so the cancel text is reread and the stopped text is not read at
                        // all.
                        if (viewModelChargingStopped) {
                            dirtyFlags |= 0x20000L;
                        } else {
                            dirtyFlags |= 0x10000L;
                        }
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    ObservableField<String> stateLabel = null;
                    if (viewModel != null) {
                        // read viewModel.stateLabel
                        stateLabel = viewModel.getStateLabel();
                    }
                    updateRegistration(2, stateLabel);

                    if (stateLabel != null) {
                        viewModelStateLabel = stateLabel.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    ObservableField<String> cancelButtonDescriptionText = null;
                    if (viewModel != null) {
                        // read viewModel.cancelButtonDescriptionText
                        cancelButtonDescriptionText = viewModel.getCancelButtonDescriptionText();
                    }
                    updateRegistration(3, cancelButtonDescriptionText);

                    if (cancelButtonDescriptionText != null) {
                        viewModelCancelButtonDescriptionText = cancelButtonDescriptionText.get();
                    }
            }
            // If viewState is null, or its value is null, viewModelViewState stays null and the
            // ViewSwitcher is not updated below.
            if ((dirtyFlags & 0xc20L) != 0) {

                    ObservableField<EVChargingProgressViewModel.State> viewState = null;
                    if (viewModel != null) {
                        // read viewModel.viewState
                        viewState = viewModel.getViewState();
                    }
                    updateRegistration(5, viewState);

                    if (viewState != null) {
                        viewModelViewState = viewState.get();
                    }
            }
            // 0xc00 means the pass is the initial one or the view model changed. The listener
            // object is created once and reused, and only its value is repointed. With a null view
            // model, cancelClickListener stays null and the rootLayout click listener is cleared
            // further down.
            if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {
                // read viewModel::stopEvChargingButtonPressed
                if (mCancelClicked == null) {
                    mCancelClicked = new OnClickListenerImpl();
                }
                cancelClickListener = mCancelClicked;
                cancelClickListener.value = viewModel;
            }
            // 0xd40 reads animationSequenceQueue once when either of its fields (0x40 or 0x100),
            // the view model or the initial flag is dirty, and the inner masks narrow the work to
            // what changed. The queue reference itself is not registered, so a replaced queue is
            // only picked up when 0x400 or 0x800 is set.
            if ((dirtyFlags & 0xd40L) != 0) {

                    AnimationSequenceQueue animationSequenceQueue = null;
                    if (viewModel != null) {
                        // read viewModel.animationSequenceQueue
                        animationSequenceQueue = viewModel.getAnimationSequenceQueue();
                    }


                    if ((dirtyFlags & 0xc40L) != 0) {

                            ObservableField<LottieAnimationParams> currentLottieAnimationParams = null;
                            if (animationSequenceQueue != null) {
                                // read viewModel.animationSequenceQueue.currentLottieAnimationParams
                                currentLottieAnimationParams = animationSequenceQueue.getCurrentLottieAnimationParams();
                            }
                            updateRegistration(6, currentLottieAnimationParams);

                            if (currentLottieAnimationParams != null) {
                                viewModelAnimationSequenceQueueCurrentLottieAnimationParams = currentLottieAnimationParams.get();
                            }
                    }
                    if ((dirtyFlags & 0xd00L) != 0) {

                            ObservableField<Animator.AnimatorListener> lottieAnimatorListener = null;
                            if (animationSequenceQueue != null) {
                                // read viewModel.animationSequenceQueue.lottieAnimatorListener
                                lottieAnimatorListener = animationSequenceQueue.getLottieAnimatorListener();
                            }
                            updateRegistration(8, lottieAnimatorListener);

                            if (lottieAnimatorListener != null) {
                                viewModelAnimationSequenceQueueLottieAnimatorListener = lottieAnimatorListener.get();
                            }
                    }
            }
            // 0xe00 is initial | view model | standLabel (0x200).
            if ((dirtyFlags & 0xe00L) != 0) {

                    ObservableField<String> standLabel = null;
                    if (viewModel != null) {
                        // read viewModel.standLabel
                        standLabel = viewModel.getStandLabel();
                    }
                    updateRegistration(9, standLabel);

                    if (standLabel != null) {
                        viewModelStandLabel = standLabel.get();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x20000L) != 0) {

                // Runs only when chargingStopped read true in this pass, so slot 4 is registered
                // only in that case.
                ObservableField<String> cancelButtonStoppedText = null;
                if (viewModel != null) {
                    // read viewModel.cancelButtonStoppedText
                    cancelButtonStoppedText = viewModel.getCancelButtonStoppedText();
                }
                updateRegistration(4, cancelButtonStoppedText);

                if (cancelButtonStoppedText != null) {
                    viewModelCancelButtonStoppedText = cancelButtonStoppedText.get();
                }
        }
        // The matching case for chargingStopped false; slot 7 holds cancelButtonCancelText.
        if ((dirtyFlags & 0x10000L) != 0) {

                ObservableField<String> cancelButtonCancelText = null;
                if (viewModel != null) {
                    // read viewModel.cancelButtonCancelText
                    cancelButtonCancelText = viewModel.getCancelButtonCancelText();
                }
                updateRegistration(7, cancelButtonCancelText);

                if (cancelButtonCancelText != null) {
                    viewModelCancelButtonCancelText = cancelButtonCancelText.get();
                }
        }

        // Uses the same mask as the chargingStopped branch, so the text is chosen whenever that
        // branch ran. True yields the stopped text and false yields the cancel text; a missing
        // field yields null.
        if ((dirtyFlags & 0xc92L) != 0) {

                // read viewModel.chargingStopped ? viewModel.cancelButtonStoppedText : viewModel.cancelButtonCancelText
                viewModelCancelButtonText = ((viewModelChargingStopped) ? (viewModelCancelButtonStoppedText) : (viewModelCancelButtonCancelText));
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // CardViewBindings' one-view adapter (bind) is addFitOrShrinkMargins, which takes the
            // LinearLayout container: the spinner's.
            CardViewBindings.addFitOrShrinkMargins(this.mboundView9);
            // These values come from resources only, so they are set once under the initial flag
            // and are not reapplied when the view model changes.
            TextColorBindingAdapter.setTextColor(this.mboundView8, dk.brarono.okarrivalkit.R.color.white_70);
            this.iconView.setImageResource(dk.brarono.okarrivalkit.R.drawable.fortryd_icon);
        }
        // 0xd00 is initial | view model | lottieAnimatorListener. In each pass the listener is
        // applied before the animation params.
        if ((dirtyFlags & 0xd00L) != 0) {

            AnimationBindingAdapter.setAnimatorListener(this.progressAnimation, viewModelAnimationSequenceQueueLottieAnimatorListener);
        }
        // 0xc40 is initial | view model | currentLottieAnimationParams; null is passed when the
        // queue or the field is missing.
        if ((dirtyFlags & 0xc40L) != 0) {

            AnimationBindingAdapter.setAnimationParams(this.progressAnimation, viewModelAnimationSequenceQueueCurrentLottieAnimationParams);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // A null state is skipped, so the ViewSwitcher keeps the state it last had.
            if (viewModelViewState != null) {
                this.mboundView0.setViewState(viewModelViewState);
            }
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelStateLabel);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, viewModelStandLabel);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, viewModelCancelButtonDescriptionText);
        }
        if ((dirtyFlags & 0xc92L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView8, viewModelCancelButtonText);
        }
        // Both calls use values computed in the 0xc01 section. For example, buttonEnabled true
        // with showStopChargingSpinner false gives a GONE container and color_red_deep on
        // rootLayout.
        if ((dirtyFlags & 0xc01L) != 0) {

            this.mboundView9.setVisibility(viewModelButtonStateShowStopChargingSpinnerViewVISIBLEViewGONE);
            ViewBindingAdapters.setCardBackgroundColorResource(this.rootLayout, viewModelButtonStateButtonEnabledColorRes);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // The listener is null when there is no view model, which removes any previous
            // listener.
            this.rootLayout.setOnClickListener(cancelClickListener);
        }
        // Runs the divider binding's pending pass at the end of every pass, even when this binding
        // had no bits set.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Set in executeBindings before the listener is attached; onClick forwards the clicked
         * view to the view model's stopEvChargingButtonPressed.
         */
        public EVChargingProgressViewModel value;
        @Override
        public void onClick(View view) {
            this.value.stopEvChargingButtonPressed(view); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.buttonState
        flag 1 (0x2L): viewModel.chargingStopped
        flag 2 (0x4L): viewModel.stateLabel
        flag 3 (0x8L): viewModel.cancelButtonDescriptionText
        flag 4 (0x10L): viewModel.cancelButtonStoppedText
        flag 5 (0x20L): viewModel.viewState
        flag 6 (0x40L): viewModel.animationSequenceQueue.currentLottieAnimationParams
        flag 7 (0x80L): viewModel.cancelButtonCancelText
        flag 8 (0x100L): viewModel.animationSequenceQueue.lottieAnimatorListener
        flag 9 (0x200L): viewModel.standLabel
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): initial binding
        flag 12 (0x1000L): viewModel.buttonState.showStopChargingSpinner ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.buttonState.showStopChargingSpinner ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.buttonState.buttonEnabled ? color_red_deep : text_medium_grey
        flag 15 (0x8000L): viewModel.buttonState.buttonEnabled ? color_red_deep : text_medium_grey
        flag 16 (0x10000L): viewModel.chargingStopped ? viewModel.cancelButtonStoppedText : viewModel.cancelButtonCancelText
        flag 17 (0x20000L): viewModel.chargingStopped ? viewModel.cancelButtonStoppedText : viewModel.cancelButtonCancelText
    flag mapping end*/
}
