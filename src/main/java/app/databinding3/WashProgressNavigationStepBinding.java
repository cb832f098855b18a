/*
 * Binds a wash-progress view model to a scrolling layout with a frame animation, title and status
 * texts, a stop card, a share card and two included dividers. Bits 0x1–0x200 of mDirtyFlags follow
 * the ten observables registered under local ids 0–9, where id n marks bit 1<<n; 0x400 marks a new
 * view model and 0x800 a full invalidation. setVariable, onFieldChange and invalidateAll only set
 * bits and request a rebind. executeBindings takes and clears them, re-reads only the observables
 * whose own bit or either top bit is set, writes the matching views, then flushes the dividers.
 */
package app.databinding3;

import android.view.View;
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

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.allanaction.demo.FrameAnimationImageView;

import app.map.overlay.CardViewBindings;
import app.map.overlay.MessageDateBindingAdapter;
import app.adapters.ViewBindingAdapters;
import app.adapters.ImageBindingAdapters;
import shape.dk.okbil.pages.find.station.popover.wash.WashProgressNavigationStepViewModel;

/**
 * The base class owns iconView, cardView, animationView, titleText and subtitleText. This class
 * adds the remaining bound views, the dirty-bit bookkeeping and the update logic.
 */
public class WashProgressNavigationStepBinding extends WashProgressBinding2 {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);

    static {
        // Both dividers are included inside view index 1 and occupy binding slots 12 and 13 of the
        // fourteen mapped by mapBindings.
        includes.setIncludes(1, new String[]{"divider", "divider"}, new int[]{12, 13},
                new int[]{R.layout.divider, R.layout.divider});
    }

    /**
     * Both listeners are created lazily in executeBindings and then kept; later passes only change
     * which view model they call into.
     */
    public WashProgressNavigationStepViewModelStopWashButtonListener stopWashButtonListener;
    public WashProgressNavigationStepViewModelShareButtonListener shareButtonListener;
    /**
     * Bound views are named after their binding slot. For example, mboundView5 is slot 5, which
     * receives the stop text, and mboundView8 is slot 8, which receives the button title.
     */
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final CardView mboundView11;
    @NonNull
    public final LinearLayout mboundView9;
    @NonNull
    public final LinearLayout mboundView10;
    @Nullable
    public final PlainLayoutBinding mboundView12;
    @Nullable
    public final PlainLayoutBinding mboundView13;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView mboundView8;
    /**
     * Starts with every bit set so the binding reports pending work until the constructor's
     * invalidateAll replaces it with 0x800.
     */
    public long mDirtyFlags = -1L;

    public WashProgressNavigationStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array must exist before the superclass constructor runs, because that
        // constructor receives views from slots 2, 3, 4, 6 and 7. Mapping therefore happens in the
        // argument of this(...), and the private constructor takes the finished array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, null));
    }

    private WashProgressNavigationStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Ten local fields, matching observable ids 0–9 in onFieldChange and executeBindings.
        super(bindingComponent, root, 10, (ImageView) bindings[7], (CardView) bindings[6],
                (FrameAnimationImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        ((NestedScrollView) bindings[0]).setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView10 = (LinearLayout) bindings[10];
        mboundView10.setTag(null);
        mboundView12 = (PlainLayoutBinding) bindings[12];
        setContainedBinding(mboundView12);
        mboundView11 = (CardView) bindings[11];
        mboundView11.setTag(null);
        mboundView13 = (PlainLayoutBinding) bindings[13];
        setContainedBinding(mboundView13);
        mboundView5 = (TextView) bindings[5];
        mboundView5.setTag(null);
        mboundView8 = (TextView) bindings[8];
        mboundView8.setTag(null);
        mboundView9 = (LinearLayout) bindings[9];
        mboundView9.setTag(null);
        this.iconView.setTag(null);
        this.cardView.setTag(null);
        this.animationView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x800 is part of every mask in executeBindings, so the next
            // pass re-reads every observable, rewrites every view and is the only kind of pass
            // that runs addFitOrShrinkMargins.
            mDirtyFlags = 0x800L;
        }
        // The divider bindings are invalidated too, so a full refresh here also refreshes them.
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either divider binding counts as pending here, even when this binding's
        // own flags are zero.
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the owner on so both included dividers use the same lifecycle as this binding.
        mboundView12.setLifecycleOwner(owner);
        mboundView13.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; other ids return false and change nothing. Bit 0x400
        // lies in every per-observable mask, so every observable of the new view model is re-read
        // and re-registered on the next pass.
        if (3 == variableId) {
            this.mViewModel = (WashProgressNavigationStepViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id n is the observable registered by updateRegistration(n, …) in
        // executeBindings and maps to dirty bit 1<<n. For example, id 5 is textStatus and maps to
        // 0x20, and id 9 is animationBackgroundResourceId and maps to 0x200.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRunAnimation((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelShowStopWashSpinner((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelShowShareWithFriend((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelWashStopped((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelButtonEnabled((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelTextStatus((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelAnimationResourceId((ObservableInt) object, fieldId);
            case 7:
                return onChangeViewModelTextDescription((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewModelShowButton((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewModelAnimationBackgroundResourceId((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRunAnimation(ObservableBoolean ViewModelRunAnimation, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bit; any other field id returns
        // false. The nine handlers below follow the same pattern with their own bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextStatus(ObservableField<String> ViewModelTextStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAnimationResourceId(ObservableInt ViewModelAnimationResourceId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAnimationBackgroundResourceId(ObservableInt ViewModelAnimationBackgroundResourceId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowStopWashSpinner(ObservableBoolean ViewModelShowStopWashSpinner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowShareWithFriend(ObservableBoolean ViewModelShowShareWithFriend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWashStopped(ObservableBoolean ViewModelWashStopped, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelButtonEnabled(ObservableBoolean ViewModelButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTextDescription(ObservableField<String> ViewModelTextDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelShowButton(ObservableBoolean ViewModelShowButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock lets changes that arrive during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every block of this pass works from the same view model.
        WashProgressNavigationStepViewModel viewModel = this.mViewModel;
        boolean viewModelRunAnimationGet = false;
        int viewModelShowStopWashSpinnerVisibility = 0;
        int viewModelShowShareWithFriendVisibility = 0;
        int viewModelWashStoppedText = 0;
        int viewModelWashStoppedButtonTitle = 0;
        int viewModelWashStoppedIcon = 0;
        int viewModelWashStoppedTextColor = 0;
        int viewModelButtonEnabledColor = 0;
        String viewModelTextStatusGet = null;
        FrameAnimationImageView.AnimationListener viewModelAnimationListener = null;
        int viewModelAnimationResourceIdGet = 0;
        int viewModelAnimationBackgroundResourceIdGet = 0;
        WashProgressNavigationStepViewModelStopWashButtonListener viewModelStopWashButtonListener = null;
        WashProgressNavigationStepViewModelShareButtonListener viewModelShareButtonListener = null;
        String viewModelTextDescriptionGet = null;
        int viewModelShowButtonVisibility = 0;

        // With a null view model, every read below yields false, 0 or null. The spinner and share
        // rows become GONE and the stop card INVISIBLE with a white background. The not-stopped
        // texts and icon are shown, the title and subtitle become null and both click handlers are
        // cleared.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0xc01 is runAnimation 0x1 plus the view-model bit 0x400 and the invalidate bit
            // 0x800. Each block below uses the same pattern with its own observable bit.
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableBoolean viewModelRunAnimation = null;
                if (viewModel != null) {
                    // read viewModel.runAnimation
                    viewModelRunAnimation = viewModel.getRunAnimation();
                }
                // Registration is redone on every qualifying pass, so a replaced or null
                // observable is no longer watched under id 0.
                updateRegistration(0, viewModelRunAnimation);

                if (viewModelRunAnimation != null) {
                    // read viewModel.runAnimation.get()
                    viewModelRunAnimationGet = viewModelRunAnimation.get();
                }
            }
            // showStopWashSpinner true gives View.VISIBLE; false or a missing observable gives
            // View.GONE, which removes the spinner row from the layout.
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableBoolean viewModelShowStopWashSpinner = null;
                boolean viewModelShowStopWashSpinnerGet = false;
                if (viewModel != null) {
                    // read viewModel.showStopWashSpinner
                    viewModelShowStopWashSpinner = viewModel.getShowStopWashSpinner();
                }
                updateRegistration(1, viewModelShowStopWashSpinner);

                if (viewModelShowStopWashSpinner != null) {
                    // read viewModel.showStopWashSpinner.get()
                    viewModelShowStopWashSpinnerGet = viewModelShowStopWashSpinner.get();
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModelShowStopWashSpinnerGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // read viewModel.showStopWashSpinner ? 0 : 8
                viewModelShowStopWashSpinnerVisibility = viewModelShowStopWashSpinnerGet ? View.VISIBLE : View.GONE;
            }
            // The share row likewise collapses with View.GONE whenever showShareWithFriend is
            // false or missing.
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableBoolean viewModelShowShareWithFriend = null;
                boolean viewModelShowShareWithFriendGet = false;
                if (viewModel != null) {
                    // read viewModel.showShareWithFriend
                    viewModelShowShareWithFriend = viewModel.getShowShareWithFriend();
                }
                updateRegistration(2, viewModelShowShareWithFriend);

                if (viewModelShowShareWithFriend != null) {
                    // read viewModel.showShareWithFriend.get()
                    viewModelShowShareWithFriendGet = viewModelShowShareWithFriend.get();
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                    if (viewModelShowShareWithFriendGet) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }

                // read viewModel.showShareWithFriend ? 0 : 8
                viewModelShowShareWithFriendVisibility = viewModelShowShareWithFriendGet ? View.VISIBLE : View.GONE;
            }
            // washStopped alone decides four values: the status text, the button title, the icon
            // and the button text colour. They are always rewritten together under 0xc08. For
            // example, true selects the assistance text, the stopped title, the phone icon and
            // dark grey, while false selects the stop text, the stop title, the other icon and
            // white_70.
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableBoolean viewModelWashStopped = null;
                boolean viewModelWashStoppedGet = false;
                if (viewModel != null) {
                    // read viewModel.washStopped
                    viewModelWashStopped = viewModel.getWashStopped();
                }
                updateRegistration(3, viewModelWashStopped);

                if (viewModelWashStopped != null) {
                    // read viewModel.washStopped.get()
                    viewModelWashStoppedGet = viewModelWashStopped.get();
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                    if (viewModelWashStoppedGet) {
                        dirtyFlags |= 0x20000L | 0x80000L | 0x800000L | 0x2000000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x40000L | 0x400000L | 0x1000000L;
                    }
                }

                // read viewModel.washStopped ? R.string.wash_call_assistance_text : R.string.wash_progress_stop_text
                viewModelWashStoppedText = viewModelWashStoppedGet ? dk.brarono.okarrivalkit.R.string.wash_call_assistance_text : dk.brarono.okarrivalkit.R.string.wash_progress_stop_text;
                // read viewModel.washStopped ? R.string.wash_progress_stopped_button_title : R.string.wash_progress_stop_button_title
                viewModelWashStoppedButtonTitle = viewModelWashStoppedGet ? dk.brarono.okarrivalkit.R.string.wash_progress_stopped_button_title : dk.brarono.okarrivalkit.R.string.wash_progress_stop_button_title;
                // read viewModel.washStopped ? R.drawable.phone_icon : R.drawable.fortryd_icon
                viewModelWashStoppedIcon = viewModelWashStoppedGet ? dk.brarono.okarrivalkit.R.drawable.phone_icon : dk.brarono.okarrivalkit.R.drawable.fortryd_icon;
                // read viewModel.washStopped ? R.color.text_wash_dark_grey : R.color.white_70
                viewModelWashStoppedTextColor = viewModelWashStoppedGet ? dk.brarono.okarrivalkit.R.color.text_wash_dark_grey : dk.brarono.okarrivalkit.R.color.white_70;
            }
            // buttonEnabled only chooses the stop card's background colour resource, deep red when
            // true and white when false. Nothing here enables or disables a view.
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableBoolean viewModelButtonEnabled = null;
                boolean viewModelButtonEnabledGet = false;
                if (viewModel != null) {
                    // read viewModel.buttonEnabled
                    viewModelButtonEnabled = viewModel.getButtonEnabled();
                }
                updateRegistration(4, viewModelButtonEnabled);

                if (viewModelButtonEnabled != null) {
                    // read viewModel.buttonEnabled.get()
                    viewModelButtonEnabledGet = viewModelButtonEnabled.get();
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                    if (viewModelButtonEnabledGet) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }

                // read viewModel.buttonEnabled ? R.color.color_red_deep : R.color.white
                viewModelButtonEnabledColor = viewModelButtonEnabledGet ? dk.brarono.okarrivalkit.R.color.color_red_deep : dk.brarono.okarrivalkit.R.color.white;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<String> viewModelTextStatus = null;
                if (viewModel != null) {
                    // read viewModel.textStatus
                    viewModelTextStatus = viewModel.getTextStatus();
                }
                updateRegistration(5, viewModelTextStatus);

                if (viewModelTextStatus != null) {
                    // read viewModel.textStatus.get()
                    viewModelTextStatusGet = viewModelTextStatus.get();
                }
            }
            // 0xe40 joins animationResourceId 0x40 and animationBackgroundResourceId 0x200 because
            // both feed one playFrameAnimation call. A change in either re-reads both values plus
            // the animation listener.
            if ((dirtyFlags & 0xe40L) != 0) {
                ObservableInt viewModelAnimationResourceId = null;
                ObservableInt viewModelAnimationBackgroundResourceId = null;
                if (viewModel != null) {
                    // read viewModel.animationListener
                    viewModelAnimationListener = viewModel.getAnimationListener();
                    // read viewModel.animationResourceId
                    viewModelAnimationResourceId = viewModel.getAnimationResourceId();
                    // read viewModel.animationBackgroundResourceId
                    viewModelAnimationBackgroundResourceId = viewModel.getAnimationBackgroundResourceId();
                }
                // Two ids, 6 and 9, are registered in this one block, matching the combined mask.
                updateRegistration(6, viewModelAnimationResourceId);
                updateRegistration(9, viewModelAnimationBackgroundResourceId);

                if (viewModelAnimationResourceId != null) {
                    // read viewModel.animationResourceId.get()
                    viewModelAnimationResourceIdGet = viewModelAnimationResourceId.get();
                }
                if (viewModelAnimationBackgroundResourceId != null) {
                    // read viewModel.animationBackgroundResourceId.get()
                    viewModelAnimationBackgroundResourceIdGet = viewModelAnimationBackgroundResourceId.get();
                }
            }
            // Listeners are touched only for a new view model or a full invalidation, and only
            // when a view model exists. With a null view model the locals stay null, so the
            // setOnClickListener calls later in this method clear both click handlers.
            if ((dirtyFlags & 0xc00L) != 0 && viewModel != null) {
                viewModelStopWashButtonListener = this.stopWashButtonListener;
                if (viewModelStopWashButtonListener == null) {
                    viewModelStopWashButtonListener = new WashProgressNavigationStepViewModelStopWashButtonListener();
                    this.stopWashButtonListener = viewModelStopWashButtonListener;
                }
                // Only the target changes; the same cached listener instance is reinstalled on
                // each qualifying pass.
                viewModelStopWashButtonListener.value = viewModel;

                viewModelShareButtonListener = this.shareButtonListener;
                if (viewModelShareButtonListener == null) {
                    viewModelShareButtonListener = new WashProgressNavigationStepViewModelShareButtonListener();
                    this.shareButtonListener = viewModelShareButtonListener;
                }
                viewModelShareButtonListener.value = viewModel;
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> viewModelTextDescription = null;
                if (viewModel != null) {
                    // read viewModel.textDescription
                    viewModelTextDescription = viewModel.getTextDescription();
                }
                updateRegistration(7, viewModelTextDescription);

                if (viewModelTextDescription != null) {
                    // read viewModel.textDescription.get()
                    viewModelTextDescriptionGet = viewModelTextDescription.get();
                }
            }
            // showButton false gives View.INVISIBLE rather than GONE, so the hidden stop card
            // keeps its space in the layout.
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableBoolean viewModelShowButton = null;
                boolean viewModelShowButtonGet = false;
                if (viewModel != null) {
                    // read viewModel.showButton
                    viewModelShowButton = viewModel.getShowButton();
                }
                updateRegistration(8, viewModelShowButton);

                if (viewModelShowButton != null) {
                    // read viewModel.showButton.get()
                    viewModelShowButtonGet = viewModelShowButton.get();
                }
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModelShowButtonGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // read viewModel.showButton ? 0 : 4
                viewModelShowButtonVisibility = viewModelShowButtonGet ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // Only a full invalidation (0x800) reaches this. A new view model or a field change never
        // re-applies the margins.
        if ((dirtyFlags & 0x800L) != 0) {
            CardViewBindings.addFitOrShrinkMargins(this.mboundView1);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            this.mboundView10.setVisibility(viewModelShowShareWithFriendVisibility);
        }
        // The share card and the stop card get their listeners together. A null listener, which
        // comes from a null view model, removes the click handler.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.mboundView11.setOnClickListener(viewModelShareButtonListener);
            this.cardView.setOnClickListener(viewModelStopWashButtonListener);
        }
        // The colour passed below is a resource id chosen by washStopped, not a resolved colour
        // value.
        if ((dirtyFlags & 0xc08L) != 0) {
            this.mboundView5.setText(viewModelWashStoppedText);
            this.mboundView8.setText(viewModelWashStoppedButtonTitle);
            MessageDateBindingAdapter.setTextColorResource(this.mboundView8, viewModelWashStoppedTextColor);
            this.iconView.setImageResource(viewModelWashStoppedIcon);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.mboundView9.setVisibility(viewModelShowStopWashSpinnerVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.cardView.setVisibility(viewModelShowButtonVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            ViewBindingAdapters.setCardBackgroundColorResource(this.cardView, viewModelButtonEnabledColor);
        }
        // runAnimation has its own bit, so toggling it alone calls only setRunning and leaves
        // playFrameAnimation uncalled in that pass.
        if ((dirtyFlags & 0xc01L) != 0) {
            this.animationView.setRunning(viewModelRunAnimationGet);
        }
        if ((dirtyFlags & 0xe40L) != 0) {
            ImageBindingAdapters.playFrameAnimation(this.animationView, viewModelAnimationResourceIdGet, viewModelAnimationBackgroundResourceIdGet, viewModelAnimationListener);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTextDescriptionGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTextStatusGet);
        }

        // Runs on every pass so the included dividers flush their own pending bindings after this
        // layout's views are written.
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }


    // Listener Stub Implementations
    public static class WashProgressNavigationStepViewModelStopWashButtonListener implements View.OnClickListener {
        /**
         * Set in executeBindings before the listener is attached. A listener is attached only
         * while a view model is assigned, so a click always has a target.
         */
        public WashProgressNavigationStepViewModel value;

        @Override
        public void onClick(View view) {
            this.value.stopWashButtonPressed(view);
        }
    }

    /**
     * Same pattern as the stop listener, forwarding the clicked view to shareButtonPressed.
     */
    public static class WashProgressNavigationStepViewModelShareButtonListener implements View.OnClickListener {
        public WashProgressNavigationStepViewModel value;

        @Override
        public void onClick(View view) {
            this.value.shareButtonPressed(view);
        }
    }
}
