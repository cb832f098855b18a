/*
 * Binds a wash-progress popover to a step view model. Thirteen observable fields of that model
 * drive text, colours, visibility, motion-layout constraint states, Lottie animation listeners and
 * parameters, and the click listeners of the stop and share controls. setVariable and
 * onFieldChange set bits in mDirtyFlags: one per observable, 0x2000 for the view model itself and
 * 0x4000 for the initial pass. executeBindings copies and clears these bits under the lock,
 * recomputes only the groups whose mask meets the copy, re-registers the observables it reads and
 * writes the results to the views. Two nested handlers forward clicks to the current view model
 * and are reused across passes.
 */
package app.databinding3;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.map.overlay.AnimationBindingAdapter;
import app.map.overlay.CardViewBindings;
import app.map.overlay.MessageDateBindingAdapter;
import app.map.overlay.MotionBindingAdapter;
import app.adapters.ViewBindingAdapters;

import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams;
import shape.dk.okbil.pages.find.station.popover.wash.TaktWashProgressNavigationStepViewModel;

/**
 * Concrete binding for the wash-progress layout; the motion layouts, card, icon, animations and
 * status texts come from the inherited class, and this class adds six more views, the two click
 * handlers and the dirty-flag logic that writes view-model values to all of them.
 */
public class WashProgressPopoverBinding extends WashProgressBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four views are located by resource id rather than by tag and land in slots 15 to 18 of
        // the bindings array; they are handed to the superclass constructor and get no bindings in
        // this class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dividerStopButton, 15);
        sViewsWithIds.put(R.id.stopButtonContainer, 16);
        sViewsWithIds.put(R.id.divider, 17);
        sViewsWithIds.put(R.id.shareButtonContainer, 18);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout washProgressContainer;
    @NonNull
    public final android.widget.TextView stopButtonTitle;
    @NonNull
    public final android.widget.LinearLayout stopButtonLayout;
    @NonNull
    public final android.widget.LinearLayout shareButtonLayout;
    @NonNull
    public final androidx.cardview.widget.CardView shareButtonCard;
    @NonNull
    public final android.widget.TextView stopStatusText;
    // variables
    public StopWashButtonHandler stopClickHandler;
    public ShareButtonHandler shareClickHandler;

    public WashProgressPopoverBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: 0 to 14 for the tagged views the constructors read and 15 to 18 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private WashProgressPopoverBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 is the count of observable slots, local field ids 0 to 12, that executeBindings
        // registers and onFieldChange dispatches.
        super(bindingComponent, root, 13
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[7]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[2]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[15]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared only on the tagged views; the four id-located views keep theirs.
        this.progressLayout.setTag(null);
        this.stepLayout.setTag(null);
        androidx.core.widget.NestedScrollView androidxCoreWidgetNestedScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        androidxCoreWidgetNestedScrollView.setTag(null);
        this.washProgressContainer = (android.widget.LinearLayout) bindings[1];
        this.washProgressContainer.setTag(null);
        this.stopButtonTitle = (android.widget.TextView) bindings[11];
        this.stopButtonTitle.setTag(null);
        this.stopButtonLayout = (android.widget.LinearLayout) bindings[12];
        this.stopButtonLayout.setTag(null);
        this.shareButtonLayout = (android.widget.LinearLayout) bindings[13];
        this.shareButtonLayout.setTag(null);
        this.shareButtonCard = (androidx.cardview.widget.CardView) bindings[14];
        this.shareButtonCard.setTag(null);
        this.stopStatusText = (android.widget.TextView) bindings[8];
        this.stopStatusText.setTag(null);
        this.statusIcon.setTag(null);
        this.progressCard.setTag(null);
        this.washAnimation.setTag(null);
        this.finishAnimation.setTag(null);
        this.statusTitle.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Called last so every view field is assigned before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 14 (0x4000) is set. Every group mask includes it, for example 0x6001 =
                // 0x4000 | 0x2000 | 0x1, so the first pass computes and writes every value. It
                // alone selects the one-time margin setup on washProgressContainer.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; the lock is the same one executeBindings holds while
            // it copies and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the step view model. Flag 0x2000 sits in every group mask, so a new
        // view model reloads all groups and moves all thirteen registrations. A null one drives
        // each value to its fallback of false, 0 or null and removes the click listeners.
        if (3 == variableId) {
            this.mWashProgressStepViewModel = (shape.dk.okbil.pages.find.station.popover.wash.TaktWashProgressNavigationStepViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // a fieldId of 0 means the whole observable changed
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings, 0 to 12
        // in the order of the flag mapping; an unknown slot returns false and nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeWashProgressStepViewModelShowStopWashSpinner((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeWashProgressStepViewModelShowShareWithFriend((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeWashProgressStepViewModelWashStopped((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeWashProgressStepViewModelButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeWashProgressStepViewModelTextStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeWashProgressStepViewModelLottieAnimatorListener((androidx.databinding.ObservableField<android.animation.Animator.AnimatorListener>) object, fieldId);
            case 6 :
                return onChangeWashProgressStepViewModelAnimationLayoutState((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeWashProgressStepViewModelHasReceivedState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeWashProgressStepViewModelTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeWashProgressStepViewModelTextDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeWashProgressStepViewModelCurrentLottieAnimationParams((androidx.databinding.ObservableField<shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams>) object, fieldId);
            case 11 :
                return onChangeWashProgressStepViewModelButtonsLayoutState((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeWashProgressStepViewModelShowButton((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelShowStopWashSpinner(androidx.databinding.ObservableBoolean WashProgressStepViewModelShowStopWashSpinner, int fieldId) {
        // As in every handler below, only a whole-object change sets this observable's bit and
        // requests a rebind by returning true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelShowShareWithFriend(androidx.databinding.ObservableBoolean WashProgressStepViewModelShowShareWithFriend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelWashStopped(androidx.databinding.ObservableBoolean WashProgressStepViewModelWashStopped, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelButtonEnabled(androidx.databinding.ObservableBoolean WashProgressStepViewModelButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelTextStatus(androidx.databinding.ObservableField<java.lang.String> WashProgressStepViewModelTextStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelLottieAnimatorListener(androidx.databinding.ObservableField<android.animation.Animator.AnimatorListener> WashProgressStepViewModelLottieAnimatorListener, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelAnimationLayoutState(androidx.databinding.ObservableInt WashProgressStepViewModelAnimationLayoutState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelHasReceivedState(androidx.databinding.ObservableBoolean WashProgressStepViewModelHasReceivedState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelTextColor(androidx.databinding.ObservableField<java.lang.Integer> WashProgressStepViewModelTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelTextDescription(androidx.databinding.ObservableField<java.lang.String> WashProgressStepViewModelTextDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelCurrentLottieAnimationParams(androidx.databinding.ObservableField<shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams> WashProgressStepViewModelCurrentLottieAnimationParams, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelButtonsLayoutState(androidx.databinding.ObservableInt WashProgressStepViewModelButtonsLayoutState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWashProgressStepViewModelShowButton(androidx.databinding.ObservableBoolean WashProgressStepViewModelShowButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a change reported during the
        // write-out sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every group in this pass and both click handlers use the same view model,
        // even if setVariable runs meanwhile.
        TaktWashProgressNavigationStepViewModel washProgressStepViewModel = this.mWashProgressStepViewModel;
        int stopButtonLayoutVisibility;
        int shareButtonLayoutVisibility;
        int stopStatusTextRes;
        int stopButtonTitleColorRes;
        int progressCardColorRes;
        int animationLayoutState;
        int stopButtonTitleRes;
        String textStatus;
        StopWashButtonHandler stopClickListener;
        int statusIconRes;
        int progressCardVisibility;
        ShareButtonHandler shareClickListener;
        String textDescription;
        LottieAnimationParams lottieAnimationParams;
        int buttonsLayoutState;
        Animator.AnimatorListener lottieAnimatorListener;
        int textColor;
        int statusVisibility;

        // 0x7fff covers flags 0 to 14. When none is set the fallbacks in the final else are used,
        // and since every write mask below lies inside 0x7fff, no view is touched.
        if ((dirtyFlags & 0x7fffL) != 0) {
            // Each group mask is its own flag plus 0x2000 (view model) and 0x4000 (initial pass),
            // so a group reloads when its observable fires, when the view model changes or when
            // the binding is invalidated.
            long showStopWashSpinnerFlags = dirtyFlags & 0x6001L;
            if (showStopWashSpinnerFlags != 0) {
                ObservableBoolean washProgressStepViewModelShowStopWashSpinner;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelShowStopWashSpinner = washProgressStepViewModel.getShowStopWashSpinner();
                } else {
                    washProgressStepViewModelShowStopWashSpinner = null;
                }
                // Moves slot 0's listener to the current observable, or drops it when the view
                // model or the field is null, so later changes reach onFieldChange.
                updateRegistration(0, washProgressStepViewModelShowStopWashSpinner);
                boolean showStopWashSpinner;
                if (washProgressStepViewModelShowStopWashSpinner != null) {
                    showStopWashSpinner = washProgressStepViewModelShowStopWashSpinner.get();
                } else {
                    showStopWashSpinner = false;
                }
                if (showStopWashSpinnerFlags != 0) {
                    // The bits set here and in the similar lines below lie above 0x7fff and change
                    // only the local copy. No mask later in this method tests them, so they do not
                    // change which views are written.
                    dirtyFlags |= showStopWashSpinner ? 0x10000L : 0x8000L;
                }
                // A false or missing value gives GONE, so the stop button layout takes no space;
                // the status texts below use INVISIBLE instead and keep theirs.
                if (!showStopWashSpinner) {
                    stopButtonLayoutVisibility = View.GONE;
                } else {
                    stopButtonLayoutVisibility = View.VISIBLE;
                }
            } else {
                // The write of this value is guarded by the same 0x6001 mask, so this placeholder
                // is never applied.
                stopButtonLayoutVisibility = 0;
            }

            long showShareWithFriendFlags = dirtyFlags & 0x6002L;
            if (showShareWithFriendFlags != 0) {
                ObservableBoolean washProgressStepViewModelShowShareWithFriend;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelShowShareWithFriend = washProgressStepViewModel.getShowShareWithFriend();
                } else {
                    washProgressStepViewModelShowShareWithFriend = null;
                }
                updateRegistration(1, washProgressStepViewModelShowShareWithFriend);
                boolean showShareWithFriend;
                if (washProgressStepViewModelShowShareWithFriend != null) {
                    showShareWithFriend = washProgressStepViewModelShowShareWithFriend.get();
                } else {
                    showShareWithFriend = false;
                }
                if (showShareWithFriendFlags != 0) {
                    dirtyFlags |= showShareWithFriend ? 0x4000000L : 0x2000000L;
                }
                if (!showShareWithFriend) {
                    shareButtonLayoutVisibility = View.GONE;
                } else {
                    shareButtonLayoutVisibility = View.VISIBLE;
                }
            } else {
                shareButtonLayoutVisibility = 0;
            }

            long washStoppedFlags = dirtyFlags & 0x6004L;
            if (washStoppedFlags != 0) {
                ObservableBoolean washProgressStepViewModelWashStopped;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelWashStopped = washProgressStepViewModel.getWashStopped();
                } else {
                    washProgressStepViewModelWashStopped = null;
                }
                updateRegistration(2, washProgressStepViewModelWashStopped);
                boolean washStopped;
                if (washProgressStepViewModelWashStopped != null) {
                    washStopped = washProgressStepViewModelWashStopped.get();
                } else {
                    washStopped = false;
                }
                if (washStoppedFlags != 0) {
                    if (washStopped) {
                        dirtyFlags |= 0x400000L | 0x1000000L | 0x10000000L | 0x40000000L;
                    } else {
                        dirtyFlags |= 0x200000L | 0x800000L | 0x8000000L | 0x20000000L;
                    }
                }
                // washStopped switches four values together: status text, button title, status
                // icon and button title colour. True gives wash_call_assistance_text, the stopped
                // title, phone_icon and text_wash_dark_grey; false gives wash_progress_stop_text,
                // the stop title, fortryd_icon and white_70.
                stopStatusTextRes = washStopped ? dk.brarono.okarrivalkit.R.string.wash_call_assistance_text
                        : dk.brarono.okarrivalkit.R.string.wash_progress_stop_text;
                if (washStopped) {
                    stopButtonTitleRes = dk.brarono.okarrivalkit.R.string.wash_progress_stopped_button_title;
                } else {
                    stopButtonTitleRes = dk.brarono.okarrivalkit.R.string.wash_progress_stop_button_title;
                }
                if (washStopped) {
                    statusIconRes = dk.brarono.okarrivalkit.R.drawable.phone_icon;
                } else {
                    statusIconRes = dk.brarono.okarrivalkit.R.drawable.fortryd_icon;
                }
                stopButtonTitleColorRes = washStopped ? dk.brarono.okarrivalkit.R.color.text_wash_dark_grey : dk.brarono.okarrivalkit.R.color.white_70;
            } else {
                // These zero resource ids are never passed on, because the four writes that use
                // them share the 0x6004 mask and are skipped along with this branch.
                stopButtonTitleColorRes = 0;
                stopStatusTextRes = 0;
                stopButtonTitleRes = 0;
                statusIconRes = 0;
            }

            long buttonEnabledFlags = dirtyFlags & 0x6008L;
            if (buttonEnabledFlags != 0) {
                ObservableBoolean washProgressStepViewModelButtonEnabled;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelButtonEnabled = washProgressStepViewModel.getButtonEnabled();
                } else {
                    washProgressStepViewModelButtonEnabled = null;
                }
                updateRegistration(3, washProgressStepViewModelButtonEnabled);
                boolean buttonEnabled;
                if (washProgressStepViewModelButtonEnabled != null) {
                    buttonEnabled = washProgressStepViewModelButtonEnabled.get();
                } else {
                    buttonEnabled = false;
                }
                if (buttonEnabledFlags != 0) {
                    dirtyFlags |= buttonEnabled ? 0x100000000L : 0x80000000L;
                }
                // The chosen colour is a resource id, applied to progressCard's background through
                // ViewBindingAdapters.setCardBackgroundColorResource; false or a missing field
                // selects the white resource.
                progressCardColorRes = buttonEnabled ? dk.brarono.okarrivalkit.R.color.color_red_deep : dk.brarono.okarrivalkit.R.color.white;
            } else {
                progressCardColorRes = 0;
            }

            // textStatus feeds statusText; a null view model or field gives null text.
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableField<String> washProgressStepViewModelTextStatus;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelTextStatus = washProgressStepViewModel.getTextStatus();
                } else {
                    washProgressStepViewModelTextStatus = null;
                }
                updateRegistration(4, washProgressStepViewModelTextStatus);
                if (washProgressStepViewModelTextStatus != null) {
                    textStatus = washProgressStepViewModelTextStatus.get();
                } else {
                    textStatus = null;
                }
            } else {
                textStatus = null;
            }

            // One listener value is shared by washAnimation and finishAnimation in the write-out.
            if ((dirtyFlags & 0x6020L) != 0) {
                ObservableField<Animator.AnimatorListener> washProgressStepViewModelLottieAnimatorListener;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelLottieAnimatorListener = washProgressStepViewModel.getLottieAnimatorListener();
                } else {
                    washProgressStepViewModelLottieAnimatorListener = null;
                }
                updateRegistration(5, washProgressStepViewModelLottieAnimatorListener);
                if (washProgressStepViewModelLottieAnimatorListener != null) {
                    lottieAnimatorListener = washProgressStepViewModelLottieAnimatorListener.get();
                } else {
                    lottieAnimatorListener = null;
                }
            } else {
                lottieAnimatorListener = null;
            }

            if ((dirtyFlags & 0x6040L) != 0) {
                ObservableInt washProgressStepViewModelAnimationLayoutState;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelAnimationLayoutState = washProgressStepViewModel.getAnimationLayoutState();
                } else {
                    washProgressStepViewModelAnimationLayoutState = null;
                }
                // The int goes to MotionBindingAdapter.setConstraint on stepLayout; a missing
                // observable yields 0, which is still passed on whenever this group is dirty.
                updateRegistration(6, washProgressStepViewModelAnimationLayoutState);
                if (washProgressStepViewModelAnimationLayoutState != null) {
                    animationLayoutState = washProgressStepViewModelAnimationLayoutState.get();
                } else {
                    animationLayoutState = 0;
                }
            } else {
                animationLayoutState = 0;
            }

            long hasReceivedStateFlags = dirtyFlags & 0x6080L;
            if (hasReceivedStateFlags != 0) {
                ObservableBoolean washProgressStepViewModelHasReceivedState;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelHasReceivedState = washProgressStepViewModel.getHasReceivedState();
                } else {
                    washProgressStepViewModelHasReceivedState = null;
                }
                updateRegistration(7, washProgressStepViewModelHasReceivedState);
                boolean hasReceivedState;
                if (washProgressStepViewModelHasReceivedState != null) {
                    hasReceivedState = washProgressStepViewModelHasReceivedState.get();
                } else {
                    hasReceivedState = false;
                }
                if (hasReceivedStateFlags != 0) {
                    dirtyFlags |= hasReceivedState ? 0x100000L : 0x80000L;
                }
                if (!hasReceivedState) {
                    // The status title and text stay INVISIBLE, keeping their space in the layout,
                    // until hasReceivedState is true.
                    statusVisibility = View.INVISIBLE;
                } else {
                    statusVisibility = View.VISIBLE;
                }
            } else {
                statusVisibility = 0;
            }

            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableField<Integer> washProgressStepViewModelTextColor;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelTextColor = washProgressStepViewModel.getTextColor();
                } else {
                    washProgressStepViewModelTextColor = null;
                }
                updateRegistration(8, washProgressStepViewModelTextColor);
                // The field holds a colour resource id, resolved here to a colour value. A null
                // field unboxes to 0, which is not resolved and leaves the colour as 0.
                int textColorRes = ViewDataBinding.safeUnbox(washProgressStepViewModelTextColor != null ? washProgressStepViewModelTextColor.get() : null);
                textColor = textColorRes != 0 ? ContextCompat.getColor(getRoot().getContext(), textColorRes) : 0;
            } else {
                textColor = 0;
            }

            // Handlers are built on first need, kept in fields and reused on later passes; only
            // their viewModel is repointed. With a null view model both listeners are null, so the
            // write-out removes the click listeners from shareButtonCard and progressCard.
            if ((dirtyFlags & 0x6000L) != 0 && washProgressStepViewModel != null) {
                stopClickListener = this.stopClickHandler;
                if (stopClickListener == null) {
                    stopClickListener = new StopWashButtonHandler();
                    this.stopClickHandler = stopClickListener;
                }
                stopClickListener.viewModel = washProgressStepViewModel;
                shareClickListener = this.shareClickHandler;
                if (shareClickListener == null) {
                    shareClickListener = new ShareButtonHandler();
                    this.shareClickHandler = shareClickListener;
                }
                shareClickListener.viewModel = washProgressStepViewModel;
            } else {
                shareClickListener = null;
                stopClickListener = null;
            }

            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableField<String> washProgressStepViewModelTextDescription;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelTextDescription = washProgressStepViewModel.getTextDescription();
                } else {
                    washProgressStepViewModelTextDescription = null;
                }
                updateRegistration(9, washProgressStepViewModelTextDescription);
                if (washProgressStepViewModelTextDescription != null) {
                    textDescription = washProgressStepViewModelTextDescription.get();
                } else {
                    textDescription = null;
                }
            } else {
                textDescription = null;
            }

            // The parameters object is passed unchanged to
            // AnimationBindingAdapter.setAnimationParams, or null when the view model or field is
            // missing.
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<LottieAnimationParams> washProgressStepViewModelCurrentLottieAnimationParams;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelCurrentLottieAnimationParams = washProgressStepViewModel.getCurrentLottieAnimationParams();
                } else {
                    washProgressStepViewModelCurrentLottieAnimationParams = null;
                }
                updateRegistration(10, washProgressStepViewModelCurrentLottieAnimationParams);
                if (washProgressStepViewModelCurrentLottieAnimationParams != null) {
                    lottieAnimationParams = washProgressStepViewModelCurrentLottieAnimationParams.get();
                } else {
                    lottieAnimationParams = null;
                }
            } else {
                lottieAnimationParams = null;
            }

            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableInt washProgressStepViewModelButtonsLayoutState;
                if (washProgressStepViewModel != null) {
                    washProgressStepViewModelButtonsLayoutState = washProgressStepViewModel.getButtonsLayoutState();
                } else {
                    washProgressStepViewModelButtonsLayoutState = null;
                }
                // buttonsLayoutState drives progressLayout through
                // MotionBindingAdapter.setConstraint, as animationLayoutState does for stepLayout.
                updateRegistration(11, washProgressStepViewModelButtonsLayoutState);
                if (washProgressStepViewModelButtonsLayoutState != null) {
                    buttonsLayoutState = washProgressStepViewModelButtonsLayoutState.get();
                } else {
                    buttonsLayoutState = 0;
                }
            } else {
                buttonsLayoutState = 0;
            }

            // 0x7000 is flag 12 (showButton) plus the view-model and initial flags.
            long showButtonFlags = dirtyFlags & 0x7000L;
            if (showButtonFlags != 0) {
                ObservableBoolean washProgressStepViewModelShowButton = washProgressStepViewModel != null ? washProgressStepViewModel.getShowButton() : null;
                updateRegistration(12, washProgressStepViewModelShowButton);
                boolean showButton;
                if (washProgressStepViewModelShowButton != null) {
                    showButton = washProgressStepViewModelShowButton.get();
                } else {
                    showButton = false;
                }
                if (showButtonFlags != 0) {
                    dirtyFlags |= showButton ? 0x40000L : 0x20000L;
                }
                // False or a missing field hides progressCard with INVISIBLE, which keeps its
                // space in the layout.
                progressCardVisibility = showButton ? View.VISIBLE : View.INVISIBLE;
            } else {
                progressCardVisibility = 0;
            }
        } else {
            // These fallbacks are never written, because with no flag in 0x7fff set every write
            // mask below fails.
            lottieAnimatorListener = null;
            stopClickListener = null;
            shareClickListener = null;
            lottieAnimationParams = null;
            textDescription = null;
            textStatus = null;
            stopButtonTitleRes = 0;
            statusIconRes = 0;
            progressCardVisibility = 0;
            stopButtonLayoutVisibility = 0;
            shareButtonLayoutVisibility = 0;
            stopButtonTitleColorRes = 0;
            stopStatusTextRes = 0;
            buttonsLayoutState = 0;
            progressCardColorRes = 0;
            animationLayoutState = 0;
            statusVisibility = 0;
            textColor = 0;
        }

        // Each write uses the same mask as the group that computed its value, so a view is touched
        // only when one of its inputs, the view model or the initial flag changed.
        if ((dirtyFlags & 0x6800L) != 0) {
            MotionBindingAdapter.setConstraint(this.progressLayout, buttonsLayoutState);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            MotionBindingAdapter.setConstraint(this.stepLayout, animationLayoutState);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // Runs only on the initial pass (0x4000), so the container's margins are adjusted once
            // per full invalidation.
            CardViewBindings.addFitOrShrinkMargins(this.washProgressContainer);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            // The four stop-state writes share one mask, so the title text, title colour, status
            // text and icon always change together.
            this.stopButtonTitle.setText(stopButtonTitleRes);
            MessageDateBindingAdapter.setTextColorResource(this.stopButtonTitle, stopButtonTitleColorRes);
            this.stopStatusText.setText(stopStatusTextRes);
            this.statusIcon.setImageResource(statusIconRes);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            this.stopButtonLayout.setVisibility(stopButtonLayoutVisibility);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            this.shareButtonLayout.setVisibility(shareButtonLayoutVisibility);
        }
        // Mask 0x6000 means listeners are reattached only when the view model changes or on the
        // initial pass; observable changes leave them alone. The share card gets the share handler
        // and progressCard gets the stop handler.
        if ((dirtyFlags & 0x6000L) != 0) {
            this.shareButtonCard.setOnClickListener(shareClickListener);
            this.progressCard.setOnClickListener(stopClickListener);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            // progressCard's visibility follows showButton while its background colour follows
            // buttonEnabled, so the two change independently.
            this.progressCard.setVisibility(progressCardVisibility);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            ViewBindingAdapters.setCardBackgroundColorResource(this.progressCard, progressCardColorRes);
        }
        if ((dirtyFlags & 0x6020L) != 0) {
            // Both animation views receive the same listener object.
            AnimationBindingAdapter.setAnimatorListener(this.washAnimation, lottieAnimatorListener);
            AnimationBindingAdapter.setAnimatorListener(this.finishAnimation, lottieAnimatorListener);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // Only washAnimation receives the animation parameters; finishAnimation gets just the
            // listener.
            AnimationBindingAdapter.setAnimationParams(this.washAnimation, lottieAnimationParams);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            // statusTitle shows the view model's textDescription, while statusText shows
            // textStatus further down.
            TextViewBindingAdapter.setText(this.statusTitle, textDescription);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            // One resolved colour, 0 when the view model gives none, is applied to both status
            // texts.
            this.statusTitle.setTextColor(textColor);
            this.statusText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            // Both status texts share the single visibility derived from hasReceivedState.
            this.statusTitle.setVisibility(statusVisibility);
            this.statusText.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, textStatus);
        }
    }
    // Listener Stub Implementations
    public static class ShareButtonHandler implements View.OnClickListener {
        /**
         * Set by executeBindings before the handler is attached. When the view model changes, the
         * handler is kept and only this field is repointed.
         */
        public TaktWashProgressNavigationStepViewModel viewModel;

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the view model's share action.
            viewModel.shareButtonPressed(view);
        }
    }

    /**
     * Attached to progressCard, not to stopButtonLayout; clicks go to the stop action of whichever
     * view model executeBindings assigned last.
     */
    public static class StopWashButtonHandler implements View.OnClickListener {
        public TaktWashProgressNavigationStepViewModel viewModel;

        @Override
        public void onClick(View view) {
            viewModel.stopWashButtonPressed(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): washProgressStepViewModel.showStopWashSpinner
        flag 1 (0x2L): washProgressStepViewModel.showShareWithFriend
        flag 2 (0x4L): washProgressStepViewModel.washStopped
        flag 3 (0x8L): washProgressStepViewModel.buttonEnabled
        flag 4 (0x10L): washProgressStepViewModel.textStatus
        flag 5 (0x20L): washProgressStepViewModel.lottieAnimatorListener
        flag 6 (0x40L): washProgressStepViewModel.animationLayoutState
        flag 7 (0x80L): washProgressStepViewModel.hasReceivedState
        flag 8 (0x100L): washProgressStepViewModel.textColor
        flag 9 (0x200L): washProgressStepViewModel.textDescription
        flag 10 (0x400L): washProgressStepViewModel.currentLottieAnimationParams
        flag 11 (0x800L): washProgressStepViewModel.buttonsLayoutState
        flag 12 (0x1000L): washProgressStepViewModel.showButton
        flag 13 (0x2000L): washProgressStepViewModel
        flag 14 (0x4000L): initial binding
    flag mapping end*/
}
