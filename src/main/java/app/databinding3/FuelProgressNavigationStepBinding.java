/*
 * Keeps a fuel-progress card in step with a FuelProgressNavigationStepViewModel: title text, card
 * colour and click, two labels, a frame-animated icon and a container's visibility. Eight
 * observable fields of the view model are registered by index in executeBindings. When one
 * changes, onFieldChange sets its dirty bit and a rebind is scheduled; executeBindings then
 * snapshots and clears the bits and updates only the views whose mask matches. Setting the view
 * model or calling invalidateAll sets bits that every mask includes, forcing a full pass, and the
 * two included divider bindings are invalidated, given the lifecycle owner, checked and executed
 * along with this one.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.ImageBindingAdapters;
import app.adapters.ViewBindingAdapters;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.allanaction.demo.FrameAnimationImageView;

import shape.dk.okbil.pages.find.station.popover.fuel.FuelProgressNavigationStepViewModel;

import app.map.overlay.CardViewBindings;

public class FuelProgressNavigationStepBinding extends FuelProgressBinding  {

    /**
     * Tells mapBindings which slots of the 12-entry bindings array hold included layouts rather
     * than plain views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The layout at slot 1 includes two "divider" layouts, whose bindings land in slots 8 and
        // 9 and are picked up as mboundView6 and mboundView7.
        sIncludes.setIncludes(1, 
            new String[] {"divider", "divider"},
            new int[] {8, 9},
            new int[] {R.layout.divider, R.layout.divider});
        // Views that have an id but no binding expression still need a slot: fuel_progress goes to
        // slot 10 and stop_icon to slot 11, both handed to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fuel_progress, 10);
        sViewsWithIds.put(R.id.stop_icon, 11);
    }
    // views
    @Nullable
    public final PlainLayoutBinding mboundView6;
    /**
     * The second included divider binding (slot 9); like mboundView6 it is registered with
     * setContainedBinding, so it rebinds whenever this binding does.
     */
    @Nullable
    public final PlainLayoutBinding mboundView7;
    /**
     * The slot 1 container that holds the dividers; it only receives the fit-or-shrink margins,
     * and only on a full invalidation.
     */
    @NonNull
    public final LinearLayout mboundView1;
    /**
     * Slot 7 container whose visibility follows showClosePumpSpinner: VISIBLE when true, GONE when
     * false or when the observable is missing.
     */
    @NonNull
    public final LinearLayout mboundView8;
    // variables
    public ClosePumpClickListener mViewModelClosePumpButtonPressedAndroidViewViewOnClickListener;

    /**
     * Walks the root view once with mapBindings to fill all 12 slots, then hands the array to the
     * private constructor, which casts each slot to its view type.
     */
    public FuelProgressNavigationStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FuelProgressNavigationStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 8 must match the eight localFieldIds handled in onFieldChange
        // and passed to updateRegistration.
        super(bindingComponent, root, 8
            , (CardView) bindings[5]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ImageView) bindings[11]
            , (FrameAnimationImageView) bindings[2]
            );
        // Clearing the tags that mapBindings used to find these views means later lookups by tag
        // will not mistake them for unbound markers.
        this.card.setTag(null);
        this.titleText.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (PlainLayoutBinding) bindings[8];
        // Registering the included binding as contained ties it to this binding's root, which the
        // executeBindingsOn calls at the end of executeBindings rely on.
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (PlainLayoutBinding) bindings[9];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (LinearLayout) bindings[7];
        this.mboundView8.setTag(null);
        this.priceText.setTag(null);
        this.litersText.setTag(null);
        this.animatedIcon.setTag(null);
        // Tags the root so the binding can later be found from its root view.
        setRootTag(root);
        // Starts with a full invalidation, so the first pass reads every view model value and
        // applies the one-off margins.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x200 is part of every mask tested in executeBindings,
                // so this single bit is enough to refresh every view.
                mDirtyFlags = 0x200L;
        }
        // The included dividers are invalidated with the parent so that a full refresh reaches
        // them too.
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work can be in this binding's flags or in either included binding; any one of
        // them is enough to report true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to both included bindings so that all three observe under the same
        // lifecycle.
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 3 is accepted here; any other id returns false so the caller can tell
        // that this layout has no such variable.
        boolean variableSet = true;
        // 3 is the id of the view model variable
        if (3 == variableId) {
            this.mViewModel = (FuelProgressNavigationStepViewModel) variable;
            synchronized(this) {
                // Bit 0x100 appears in every field mask, so changing the view model makes
                // executeBindings re-read all eight observables from the new object and move the
                // registrations to them.
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration for that observable (0
        // runAnimation … 7 showClosePumpSpinner); a true result tells the base class that the
        // change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRunAnimation((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPumpClosed((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelStateLabelText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelClosePumpButtonEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelAnimationResourceId((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelAnimationBackgroundResourceId((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelPumpLabelText((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelShowClosePumpSpinner((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below marks its bit only when the observable reports a whole-value change
     * (BR._all); a change reported under any other property id is ignored and returns false.
     */
    private boolean onChangeViewModelRunAnimation(ObservableBoolean ViewModelRunAnimation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPumpClosed(ObservableBoolean ViewModelPumpClosed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateLabelText(ObservableField<String> ViewModelStateLabelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClosePumpButtonEnabled(ObservableBoolean ViewModelClosePumpButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAnimationResourceId(ObservableInt ViewModelAnimationResourceId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAnimationBackgroundResourceId(ObservableInt ViewModelAnimationBackgroundResourceId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPumpLabelText(ObservableField<String> ViewModelPumpLabelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowClosePumpSpinner(ObservableBoolean ViewModelShowClosePumpSpinner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so that a field change arriving on another thread
        // during this pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FuelProgressNavigationStepViewModel viewModel = mViewModel;
        boolean viewModelRunAnimationGet;
        int viewModelPumpClosedText;
        FrameAnimationImageView.AnimationListener viewModelAnimationListener;
        int viewModelAnimationResourceIdGet;
        int viewModelAnimationBackgroundResourceIdGet;
        String viewModelPumpLabelTextGet;
        int viewModelShowClosePumpSpinnerVisibility;
        String viewModelStateLabelTextGet;
        int viewModelClosePumpButtonColor;
        ClosePumpClickListener viewModelClosePumpButtonPressedAndroidViewViewOnClickListener;

        // 0x3ff spans all ten tracked bits; if none is set, nothing below needs reading.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Each mask is the field's own bit plus 0x100 and 0x200. For example, when
            // runAnimation alone changes, dirtyFlags is 0x1, 0x1 & 0x301 is non-zero, and only
            // this block and setRunning run.
            if ((dirtyFlags & 0x301L) != 0) {
                ObservableBoolean viewModelRunAnimation = null;
                if (viewModel != null) {
                    // read viewModel.runAnimation
                    viewModelRunAnimation = viewModel.getRunAnimation();
                }
                // Registers this observable under local id 0, replacing whatever was registered
                // there before; a null observable leaves nothing watched under that id.
                updateRegistration(0, viewModelRunAnimation);
                // A missing view model or observable reads as false, so the icon is not set
                // running.
                viewModelRunAnimationGet = viewModelRunAnimation != null && viewModelRunAnimation.get();
            } else {
                viewModelRunAnimationGet = false;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableBoolean viewModelPumpClosed = null;
                if (viewModel != null) {
                    // read viewModel.pumpClosed
                    viewModelPumpClosed = viewModel.getPumpClosed();
                }
                updateRegistration(1, viewModelPumpClosed);
                boolean viewModelPumpClosedGet = viewModelPumpClosed != null && viewModelPumpClosed.get();
                dirtyFlags |= viewModelPumpClosedGet ? 0x800L : 0x400L;
                // Example: pumpClosed true gives the closed-text string resource for the title;
                // false, or no view model, gives the normal cancel text.
                viewModelPumpClosedText = viewModelPumpClosedGet
                        ? dk.brarono.okarrivalkit.R.string.pump_progress_cancel_button_closed_text
                        : dk.brarono.okarrivalkit.R.string.pump_progress_cancel_button_text;
            } else {
                viewModelPumpClosedText = 0;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableField<String> viewModelStateLabelText = null;
                if (viewModel != null) {
                    // read viewModel.stateLabelText
                    viewModelStateLabelText = viewModel.getStateLabelText();
                }
                updateRegistration(2, viewModelStateLabelText);
                viewModelStateLabelTextGet = viewModelStateLabelText != null ? viewModelStateLabelText.get() : null;
            } else {
                viewModelStateLabelTextGet = null;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableBoolean viewModelClosePumpButtonEnabled = null;
                if (viewModel != null) {
                    // read viewModel.closePumpButtonEnabled
                    viewModelClosePumpButtonEnabled = viewModel.getClosePumpButtonEnabled();
                }
                updateRegistration(3, viewModelClosePumpButtonEnabled);
                boolean viewModelClosePumpButtonEnabledGet = viewModelClosePumpButtonEnabled != null && viewModelClosePumpButtonEnabled.get();
                dirtyFlags |= viewModelClosePumpButtonEnabledGet ? 0x8000L : 0x4000L;
                // Enabled gives the deep red colour resource for the card; disabled or missing
                // gives the medium grey.
                viewModelClosePumpButtonColor = viewModelClosePumpButtonEnabledGet
                        ? dk.brarono.okarrivalkit.R.color.color_red_deep
                        : dk.brarono.okarrivalkit.R.color.text_medium_grey;
            } else {
                viewModelClosePumpButtonColor = 0;
            }
            // Both animation ids share one block with the listener, because playFrameAnimation
            // takes all three together; a change to either id (0x10 or 0x20) re-reads both and the
            // listener.
            if ((dirtyFlags & 0x330L) != 0) {
                ObservableInt viewModelAnimationResourceId = null;
                ObservableInt viewModelAnimationBackgroundResourceId = null;
                viewModelAnimationListener = null;
                if (viewModel != null) {
                    // read viewModel.animationListener
                    viewModelAnimationListener = viewModel.getAnimationListener();
                    // read viewModel.animationResourceId
                    viewModelAnimationResourceId = viewModel.getAnimationResourceId();
                    // read viewModel.animationBackgroundResourceId
                    viewModelAnimationBackgroundResourceId = viewModel.getAnimationBackgroundResourceId();
                }
                updateRegistration(4, viewModelAnimationResourceId);
                updateRegistration(5, viewModelAnimationBackgroundResourceId);
                // Missing observables fall back to resource id 0 for both the animation and its
                // background.
                viewModelAnimationResourceIdGet = viewModelAnimationResourceId != null ? viewModelAnimationResourceId.get() : 0;
                viewModelAnimationBackgroundResourceIdGet = viewModelAnimationBackgroundResourceId != null ? viewModelAnimationBackgroundResourceId.get() : 0;
            } else {
                viewModelAnimationBackgroundResourceIdGet = 0;
                viewModelAnimationResourceIdGet = 0;
                viewModelAnimationListener = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> viewModelPumpLabelText = null;
                if (viewModel != null) {
                    // read viewModel.pumpLabelText
                    viewModelPumpLabelText = viewModel.getPumpLabelText();
                }
                updateRegistration(6, viewModelPumpLabelText);
                viewModelPumpLabelTextGet = viewModelPumpLabelText != null ? viewModelPumpLabelText.get() : null;
            } else {
                viewModelPumpLabelTextGet = null;
            }
            // One listener object is created the first time and kept in the field; later passes
            // only point it at the current view model, so the card does not get a new listener
            // each time.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                // reuse the click listener and point it at the current view model
                viewModelClosePumpButtonPressedAndroidViewViewOnClickListener = mViewModelClosePumpButtonPressedAndroidViewViewOnClickListener;
                if (viewModelClosePumpButtonPressedAndroidViewViewOnClickListener == null) {
                    viewModelClosePumpButtonPressedAndroidViewViewOnClickListener = new ClosePumpClickListener();
                    mViewModelClosePumpButtonPressedAndroidViewViewOnClickListener = viewModelClosePumpButtonPressedAndroidViewViewOnClickListener;
                }
                viewModelClosePumpButtonPressedAndroidViewViewOnClickListener.value = viewModel;
            } else {
                // With no view model, or no relevant bit set, the card listener becomes null,
                // which clears any click handling set earlier.
                viewModelClosePumpButtonPressedAndroidViewViewOnClickListener = null;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableBoolean viewModelShowClosePumpSpinner = null;
                if (viewModel != null) {
                    // read viewModel.showClosePumpSpinner
                    viewModelShowClosePumpSpinner = viewModel.getShowClosePumpSpinner();
                }
                updateRegistration(7, viewModelShowClosePumpSpinner);
                boolean viewModelShowClosePumpSpinnerGet = viewModelShowClosePumpSpinner != null && viewModelShowClosePumpSpinner.get();
                dirtyFlags |= viewModelShowClosePumpSpinnerGet ? 0x2000L : 0x1000L;
                // read viewModel.showClosePumpSpinner ? View.VISIBLE : View.GONE
                viewModelShowClosePumpSpinnerVisibility = viewModelShowClosePumpSpinnerGet ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowClosePumpSpinnerVisibility = 0;
            }
        } else {
            // With no bit in 0x3ff set, none of the apply steps below run, so these defaults only
            // give every local a value.
            viewModelShowClosePumpSpinnerVisibility = 0;
            viewModelStateLabelTextGet = null;
            viewModelRunAnimationGet = false;
            viewModelPumpClosedText = 0;
            viewModelPumpLabelTextGet = null;
            viewModelAnimationBackgroundResourceIdGet = 0;
            viewModelAnimationResourceIdGet = 0;
            viewModelClosePumpButtonColor = 0;
            viewModelClosePumpButtonPressedAndroidViewViewOnClickListener = null;
            viewModelAnimationListener = null;
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Shares the 0x300 mask with the listener setup above, so the card's listener is
            // replaced only when the view model changes or on full invalidation.
            this.card.setOnClickListener(viewModelClosePumpButtonPressedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            ViewBindingAdapters.setCardBackgroundColorResource(this.card, viewModelClosePumpButtonColor);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The value is a string resource id, so the int overload of setText resolves it.
            this.titleText.setText(viewModelPumpClosedText);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Runs only when the full-invalidation bit is set, that is on construction and on
            // explicit invalidateAll calls, not on ordinary field changes.
            CardViewBindings.addFitOrShrinkMargins(this.mboundView1);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.mboundView8.setVisibility(viewModelShowClosePumpSpinnerVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // priceText shows pumpLabelText and litersText below shows stateLabelText; a null
            // string goes to the adapter as is.
            TextViewBindingAdapter.setText(this.priceText, viewModelPumpLabelTextGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.litersText, viewModelStateLabelTextGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.animatedIcon.setRunning(viewModelRunAnimationGet);
        }
        if ((dirtyFlags & 0x330L) != 0) {
            // Receives both resource ids and the listener from the same pass, so the icon never
            // pairs a new animation with an old background.
            ImageBindingAdapters.playFrameAnimation(this.animatedIcon, viewModelAnimationResourceIdGet, viewModelAnimationBackgroundResourceIdGet, viewModelAnimationListener);
        }
        // Lets the included divider bindings run their own pending work after this binding's views
        // are updated.
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
    }

    /**
     * Forwards card clicks to closePumpButtonPressed on whichever view model value currently
     * points to; executeBindings keeps one instance and updates value.
     */
    public  static class ClosePumpClickListener implements View.OnClickListener{
        public FuelProgressNavigationStepViewModel value;
        @Override
        public void onClick(View view) {
            // value is set only by executeBindings, and only when a view model is present; the
            // card listener is otherwise null, so this is not reached without one.
            this.value.closePumpButtonPressed(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.runAnimation
        flag 1 (0x2L): viewModel.pumpClosed
        flag 2 (0x4L): viewModel.stateLabelText
        flag 3 (0x8L): viewModel.closePumpButtonEnabled
        flag 4 (0x10L): viewModel.animationResourceId
        flag 5 (0x20L): viewModel.animationBackgroundResourceId
        flag 6 (0x40L): viewModel.pumpLabelText
        flag 7 (0x80L): viewModel.showClosePumpSpinner
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
