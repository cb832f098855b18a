/*
 * Binds a parking-progress layout to a ParkingProgressProviderViewModel and keeps its texts,
 * colours, visibilities, click listeners and Lottie animation in step with the view model's
 * observable fields. setVariable stores the view model and sets a dirty bit. onFieldChange sets
 * one bit per observable whenever that observable reports a change. executeBindings takes a
 * snapshot of the bits, clears them, reads and re-registers only the affected observables, pushes
 * the results to the views and then runs the two included child bindings. The bit set in
 * mDirtyFlags is the state these methods share, and every access to it is guarded by
 * synchronized(this).
 */
package app.databinding3;

import android.animation.Animator;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

import dk.brarono.utilitieskit.AnimationFrame;

import app.adapters.ViewBindingAdapters2;
import app.map.overlay.AnimationBindingAdapter;
import app.map.overlay.CardViewBindings;
import app.map.overlay.MessageDateBindingAdapter;

import callback.BindingClickListener;

import shape.dk.okbil.pages.find.parking.popover.ParkingProgressProviderViewModel;
import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel;

public class FragmentParkingProgressBinding extends ParkingProgressProviderBinding implements BindingClickListener.Listener {

    /**
     * Seventeen view slots in total. Slots 13 and 14 hold the included child bindings, and slots
     * 15 and 16 hold views that are found by id.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(17);
    @Nullable
    public static final SparseIntArray includedViewIds;

    static {
        // The divider layout is included inside the view in slot 6 (stopAndExtendLayout), and its
        // binding lands in slot 13. The gift-card dialog layout is included inside slot 12
        // (parkingDiscButton), and its binding lands in slot 14.
        includedLayouts.setIncludes(6, new String[]{"divider"}, new int[]{13}, new int[]{R.layout.divider});
        includedLayouts.setIncludes(12, new String[]{"dialog_giftcard_campaign"}, new int[]{14},
                new int[]{R.layout.dialog_giftcard_campaign});
        // Views listed here are located by resource id rather than by a binding tag. The two icons
        // end up in slots 15 and 16, which the constructor passes to the superclass as the two
        // ImageViews.
        includedViewIds = new SparseIntArray();
        includedViewIds.put(R.id.extend_icon, 15);
        includedViewIds.put(R.id.stop_icon, 16);
    }

    /**
     * Cached stop and extend click listeners. They are created the first time the view model is
     * bound, and later binds reuse them by re-pointing their value field at the current view
     * model.
     */
    public StopParkingListener mShapeParkingProgressStopParkingAndroidViewViewOnClickListener;
    public ExtendParkingListener mShapeParkingProgressExtendParkingAndroidViewViewOnClickListener;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView parkingStatusText;
    @NonNull
    public final LinearLayout stopParkingSpinnerLayout;
    @NonNull
    public final FrameLayout parkingDiscButton;
    @NonNull
    public final LottieAnimationView parkingAnimationView;
    @NonNull
    public final LinearLayout discInformationLayout;
    @NonNull
    public final LinearLayout stopAndExtendLayout;
    @Nullable
    public final PlainLayoutBinding dividerBinding;
    @NonNull
    public final TextView remainingTimeText;
    /**
     * Click handler for parkingDiscButton, created with source id 1. It routes to
     * _internalCallbackOnClick, which ignores the id.
     */
    @Nullable
    public final View.OnClickListener mCallback6;

    public FragmentParkingProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps all 17 slots from the inflated hierarchy first, then hands the resulting array to
        // the private constructor, which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private FragmentParkingProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 13 passed here is the number of local observable ids, and it matches cases 0 to 12
        // in onFieldChange. Slots 14, 15 and 16 and the other slots given here become the
        // superclass fields used below, such as progressCard, progressBinding, secondaryCard,
        // percentText and labelText.
        super(bindingComponent, root, 13
            , (ImageView) bindings[15], (CardView) bindings[8], (GiftCardCampaignDialogBinding) bindings[14]
            , (ImageView) bindings[16], (CardView) bindings[9], (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.progressCard.setTag(null);
        // Registers the included gift-card binding as a child of this binding so that it shares
        // the lifecycle owner and pending-binding state. dividerBinding is registered the same way
        // a few lines down.
        setContainedBinding(this.progressBinding);
        ((FrameLayout) bindings[0]).setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.parkingStatusText = (TextView) bindings[10];
        this.parkingStatusText.setTag(null);
        this.stopParkingSpinnerLayout = (LinearLayout) bindings[11];
        this.stopParkingSpinnerLayout.setTag(null);
        this.parkingDiscButton = (FrameLayout) bindings[12];
        this.parkingDiscButton.setTag(null);
        this.parkingAnimationView = (LottieAnimationView) bindings[2];
        this.parkingAnimationView.setTag(null);
        this.discInformationLayout = (LinearLayout) bindings[5];
        this.discInformationLayout.setTag(null);
        this.stopAndExtendLayout = (LinearLayout) bindings[6];
        this.stopAndExtendLayout.setTag(null);
        this.dividerBinding = (PlainLayoutBinding) bindings[13];
        setContainedBinding(this.dividerBinding);
        this.remainingTimeText = (TextView) bindings[7];
        this.remainingTimeText.setTag(null);
        this.secondaryCard.setTag(null);
        this.percentText.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // Must be created before invalidateAll. The first full rebind attaches it to
        // parkingDiscButton under bit 0x4000.
        mCallback6 = new BindingClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings pass fills every view, whether or
        // not a view model has been set yet.
        invalidateAll();
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        // Uses the shared include and id tables to fill all 17 slots. Unknown slots stay null.
        return mapBindings(bindingComponent, root, 17, includedLayouts, includedViewIds);
    }

    @Override
    public boolean hasPendingBindings() {
        // The child bindings are checked outside the lock, so only this binding's own flags are
        // read under the monitor.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dividerBinding.hasPendingBindings()) {
            return true;
        }
        if (progressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16384 is 0x4000, the full-rebind bit. Every block mask in executeBindings contains
            // it. For example, 0x6001 includes 0x4000, so after this call every view is rewritten
            // on the next pass.
            mDirtyFlags = 16384L;
        }
        // Children are invalidated too, because their own executeBindings runs at the end of this
        // binding's pass and would otherwise skip unchanged values.
        dividerBinding.invalidateAll();
        progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            if (3 == variableId) {
                this.viewModel = (ParkingProgressProviderViewModel) variable;
                synchronized(this) {
                    // Bit 0x2000 appears in every field mask, such as 0x6001 and 0x6400, so
                    // changing the view model re-reads every observable and re-registers its
                    // listener.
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the same number that executeBindings passed to updateRegistration.
        // Each handler sets dirty bit 1 << id. For example, id 9 (status colour) sets 0x200. An
        // unknown id returns false.
        switch (localFieldId) {
        case 0 :
            return onChangeParkingRemainingTimeValue((ObservableField) object, fieldId);
        case 1 :
            return onChangeParkingStoppedValue((ObservableBoolean) object, fieldId);
        case 2 :
            return onChangeShowParkingDiscInformationValue((ObservableBoolean) object, fieldId);
        case 3 :
            return onChangeShowStopAndExtend((ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeShowGiftcardButton((ObservableBoolean) object, fieldId);
        case 5 :
            // Id 5 sets bit 0x20, and the 0x7fdf guard in executeBindings leaves that bit out. A
            // pass caused only by id 5 therefore skips the view-model reads and just runs the
            // child bindings.
            return onChangeProgressBinding((GiftCardCampaignDialogBinding) object, fieldId);
        case 6 :
            return onChangeParkingExtendedButtonEnabledEnabledValue((ObservableBoolean) object, fieldId);
        case 7 :
            return onChangeParkingStoppedButtonEnabledEnabledValue((ObservableBoolean) object, fieldId);
        case 8 :
            return onChangeParkingEndTimeValue((ObservableField) object, fieldId);
        case 9 :
            return onChangeParkingStatusColor((ObservableField) object, fieldId);
        case 10 :
            return onChangeParkingStatus((ObservableField) object, fieldId);
        case 11 :
            return onChangeAnimationFrame((ObservableField) object, fieldId);
        case 12 :
            return onChangeShowParkingStopSpinner((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeParkingRemainingTimeValue(ObservableField<String> ParkingRemainingTimeValue, int fieldId) {
        // Only a change reported with BR._all marks the field dirty. Any other field id returns
        // false, and nothing is rebound for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingStoppedValue(ObservableBoolean ParkingStoppedValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowParkingDiscInformationValue(ObservableBoolean ShowParkingDiscInformationValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowStopAndExtend(ObservableBoolean ShowStopAndExtend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowGiftcardButton(ObservableBoolean ShowGiftcardButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressBinding(GiftCardCampaignDialogBinding ProgressBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingExtendedButtonEnabledEnabledValue(ObservableBoolean ParkingExtendedButtonEnabledEnabledValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingStoppedButtonEnabledEnabledValue(ObservableBoolean ParkingStoppedButtonEnabledEnabledValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingEndTimeValue(ObservableField<String> ParkingEndTimeValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingStatusColor(ObservableField<Integer> ParkingStatusColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeParkingStatus(ObservableField<String> ParkingStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnimationFrame(ObservableField<AnimationFrame> AnimationFrame, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowParkingStopSpinner(ObservableBoolean ShowParkingStopSpinner, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both included bindings so they observe the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.dividerBinding.setLifecycleOwner(lifecycleOwner);
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot of the flags and clearing them under the lock means a change that
        // arrives while views are being updated sets a fresh bit and causes another pass, instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ParkingProgressProviderViewModel viewModel = this.viewModel;
        int parkingStoppedTextColor;
        int discInformationVisibility;
        boolean showGiftcardView;
        boolean extendButtonEnabled;
        int stopButtonColor;
        int stopAndExtendVisibility;
        StopParkingListener stopParkingListener;
        GiftCardCampaignDialogViewModel giftCardCampaignDialogViewModel;
        Animator.AnimatorListener lottieAnimationListener;
        int stopSpinnerVisibility;
        String parkingEndTimeValue;
        String parkingStatusValue;
        boolean stopButtonEnabled;
        int extendButtonColor;
        ExtendParkingListener extendParkingListener;
        AnimationFrame animationFrameValue;
        String parkingRemainingTimeValue;
        int parkingStatusColorValue;

        // 0x7fdf covers every bit from 0x1 to 0x4000 except 0x20. When no such bit is set, the
        // else branch gives every local a neutral value, and only the unconditional child bindings
        // below do any work.
        if ((dirtyFlags & 0x7fdfL) != 0) {
            // Each block's mask is its own field bit plus 0x2000 (view model) and 0x4000 (full
            // rebind). For example, a change only to the remaining time sets 0x1, so only this
            // block and the matching setText at the end run.
            if ((dirtyFlags & 0x6001L) != 0) {
                ObservableField<String> parkingRemainingTime;
                if (viewModel != null) {
                    parkingRemainingTime = viewModel.getParkingRemainingTime();
                } else {
                    parkingRemainingTime = null;
                }
                // updateRegistration points local id 0 at the current observable, or at none when
                // it is null. Later changes to that observable then arrive in onFieldChange as
                // case 0.
                updateRegistration(0, parkingRemainingTime);
                if (parkingRemainingTime != null) {
                    parkingRemainingTimeValue = parkingRemainingTime.get();
                } else {
                    parkingRemainingTimeValue = null;
                }
            } else {
                parkingRemainingTimeValue = null;
            }
            long parkingStoppedDirty = dirtyFlags & 0x6002L;
            if (parkingStoppedDirty != 0) {
                ObservableBoolean parkingStopped;
                if (viewModel != null) {
                    parkingStopped = viewModel.getParkingStopped();
                } else {
                    parkingStopped = null;
                }
                updateRegistration(1, parkingStopped);
                boolean parkingStoppedValue;
                if (parkingStopped != null) {
                    parkingStoppedValue = parkingStopped.get();
                } else {
                    parkingStoppedValue = false;
                }
                if (parkingStoppedDirty != 0) {
                    dirtyFlags |= parkingStoppedValue ? 0x1000000L : 0x800000L;
                }
                // These are colour resource ids, not resolved colours, and they are handed to
                // setTextColorResource. When the view model or observable is absent, the value
                // falls back to false and selects white_70.
                parkingStoppedTextColor = parkingStoppedValue
                        ? dk.brarono.okarrivalkit.R.color.text_wash_dark_grey
                        : dk.brarono.okarrivalkit.R.color.white_70;
            } else {
                parkingStoppedTextColor = 0;
            }
            long discInformationDirty = dirtyFlags & 0x6004L;
            if (discInformationDirty != 0) {
                ObservableBoolean showParkingDiscInformation;
                if (viewModel != null) {
                    showParkingDiscInformation = viewModel.getShowParkingDiscInformation();
                } else {
                    showParkingDiscInformation = null;
                }
                updateRegistration(2, showParkingDiscInformation);
                boolean showParkingDiscInformationValue;
                if (showParkingDiscInformation != null) {
                    showParkingDiscInformationValue = showParkingDiscInformation.get();
                } else {
                    showParkingDiscInformationValue = false;
                }
                if (discInformationDirty != 0) {
                    dirtyFlags |= showParkingDiscInformationValue ? 0x10000L : 0x8000L;
                }
                // A missing view model or a missing observable counts as false, so the disc
                // information layout is hidden with GONE rather than left at its previous
                // visibility.
                discInformationVisibility = showParkingDiscInformationValue ? View.VISIBLE : View.GONE;
            } else {
                discInformationVisibility = 0;
            }
            long stopAndExtendDirty = dirtyFlags & 0x6008L;
            if (stopAndExtendDirty != 0) {
                ObservableBoolean showStopAndExtendView;
                if (viewModel != null) {
                    showStopAndExtendView = viewModel.getShowStopAndExtendView();
                } else {
                    showStopAndExtendView = null;
                }
                updateRegistration(3, showStopAndExtendView);
                boolean showStopAndExtendValue;
                if (showStopAndExtendView != null) {
                    showStopAndExtendValue = showStopAndExtendView.get();
                } else {
                    showStopAndExtendValue = false;
                }
                if (stopAndExtendDirty != 0) {
                    dirtyFlags |= showStopAndExtendValue ? 0x4000000L : 0x2000000L;
                }
                stopAndExtendVisibility = showStopAndExtendValue ? View.VISIBLE : View.GONE;
            } else {
                stopAndExtendVisibility = 0;
            }
            // Only the boolean is kept here. It goes to ViewBindingAdapters2.setVisible on
            // parkingDiscButton, not to a View visibility constant.
            if ((dirtyFlags & 0x6010L) != 0) {
                ObservableBoolean showGiftcard;
                if (viewModel != null) {
                    showGiftcard = viewModel.getShowGiftcardView();
                } else {
                    showGiftcard = null;
                }
                updateRegistration(4, showGiftcard);
                if (showGiftcard != null) {
                    showGiftcardView = showGiftcard.get();
                } else {
                    showGiftcardView = false;
                }
            } else {
                showGiftcardView = false;
            }
            long extendButtonDirty = dirtyFlags & 0x6040L;
            if (extendButtonDirty != 0) {
                ObservableBoolean parkingExtendedButtonEnabled;
                if (viewModel != null) {
                    parkingExtendedButtonEnabled = viewModel.getParkingExtendedButtonEnabled();
                } else {
                    parkingExtendedButtonEnabled = null;
                }
                updateRegistration(6, parkingExtendedButtonEnabled);
                if (parkingExtendedButtonEnabled != null) {
                    extendButtonEnabled = parkingExtendedButtonEnabled.get();
                } else {
                    extendButtonEnabled = false;
                }
                if (extendButtonDirty != 0) {
                    dirtyFlags |= extendButtonEnabled ? 0x400000L : 0x200000L;
                }
                // Unlike the stopped text colour, this resolves an actual colour int through
                // progressCard's resources, because setCardBackgroundColor expects a colour value
                // and not a resource id.
                extendButtonColor = extendButtonEnabled
                        ? getColorFromResource(progressCard, dk.brarono.okarrivalkit.R.color.white)
                        : getColorFromResource(progressCard,
                        dk.brarono.okarrivalkit.R.color.parking_start_button_disabled);
            } else {
                extendButtonColor = 0;
                extendButtonEnabled = false;
            }
            long stopButtonDirty = dirtyFlags & 0x6080L;
            if (stopButtonDirty != 0) {
                ObservableBoolean parkingStoppedButtonEnabled;
                if (viewModel != null) {
                    parkingStoppedButtonEnabled = viewModel.getParkingStoppedButtonEnabled();
                } else {
                    parkingStoppedButtonEnabled = null;
                }
                updateRegistration(7, parkingStoppedButtonEnabled);
                if (parkingStoppedButtonEnabled != null) {
                    stopButtonEnabled = parkingStoppedButtonEnabled.get();
                } else {
                    stopButtonEnabled = false;
                }
                if (stopButtonDirty != 0) {
                    dirtyFlags |= stopButtonEnabled ? 0x100000L : 0x80000L;
                }
                // secondaryCard supplies the resources for the resolved colour. A disabled stop
                // button uses the same disabled colour as a disabled extend button.
                stopButtonColor = getColorFromResource(secondaryCard,
                        stopButtonEnabled ? dk.brarono.okarrivalkit.R.color.color_red_deep
                        : dk.brarono.okarrivalkit.R.color.parking_start_button_disabled);
            } else {
                stopButtonEnabled = false;
                stopButtonColor = 0;
            }
            // Only a view-model change or a full rebind refreshes listeners. With a null view
            // model every listener and the dialog view model become null, so the views below lose
            // their click handlers and the dialog is unbound.
            if ((dirtyFlags & 0x6000L) != 0 && viewModel != null) {
                // Click listeners are cached and only re-pointed at the current view model
                stopParkingListener = mShapeParkingProgressStopParkingAndroidViewViewOnClickListener;
                if (stopParkingListener == null) {
                    stopParkingListener = new StopParkingListener();
                    mShapeParkingProgressStopParkingAndroidViewViewOnClickListener = stopParkingListener;
                }
                stopParkingListener.value = viewModel;
                extendParkingListener = mShapeParkingProgressExtendParkingAndroidViewViewOnClickListener;
                if (extendParkingListener == null) {
                    extendParkingListener = new ExtendParkingListener();
                    mShapeParkingProgressExtendParkingAndroidViewViewOnClickListener = extendParkingListener;
                }
                extendParkingListener.value = viewModel;
                lottieAnimationListener = viewModel.getLottieAnimationListener();
                giftCardCampaignDialogViewModel = viewModel.getGiftCardCampaignDialogViewModel();
            } else {
                extendParkingListener = null;
                lottieAnimationListener = null;
                stopParkingListener = null;
                giftCardCampaignDialogViewModel = null;
            }
            if ((dirtyFlags & 0x6100L) != 0) {
                ObservableField<String> parkingEndTime;
                if (viewModel != null) {
                    parkingEndTime = viewModel.getParkingEndTime();
                } else {
                    parkingEndTime = null;
                }
                updateRegistration(8, parkingEndTime);
                if (parkingEndTime != null) {
                    parkingEndTimeValue = parkingEndTime.get();
                } else {
                    parkingEndTimeValue = null;
                }
            } else {
                parkingEndTimeValue = null;
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                ObservableField<Integer> parkingStatusColor;
                if (viewModel != null) {
                    parkingStatusColor = viewModel.getParkingStatusColor();
                } else {
                    parkingStatusColor = null;
                }
                updateRegistration(9, parkingStatusColor);
                // safeUnbox turns a missing Integer into 0, so a null colour field passes 0 on to
                // setTextColorResource.
                parkingStatusColorValue = safeUnbox(parkingStatusColor != null ? parkingStatusColor.get() : null);
            } else {
                parkingStatusColorValue = 0;
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                ObservableField<String> parkingStatus;
                if (viewModel != null) {
                    parkingStatus = viewModel.getParkingStatus();
                } else {
                    parkingStatus = null;
                }
                updateRegistration(10, parkingStatus);
                if (parkingStatus != null) {
                    parkingStatusValue = parkingStatus.get();
                } else {
                    parkingStatusValue = null;
                }
            } else {
                parkingStatusValue = null;
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                ObservableField<AnimationFrame> animationFrame;
                if (viewModel != null) {
                    animationFrame = viewModel.getAnimationFrame();
                } else {
                    animationFrame = null;
                }
                updateRegistration(11, animationFrame);
                if (animationFrame != null) {
                    animationFrameValue = animationFrame.get();
                } else {
                    animationFrameValue = null;
                }
            } else {
                animationFrameValue = null;
            }
            // 0x7000 is 0x1000 (spinner field) plus 0x2000 and 0x4000, which is the same pattern
            // as the other masks.
            long stopSpinnerDirty = dirtyFlags & 0x7000L;
            if (stopSpinnerDirty != 0) {
                ObservableBoolean showStopParkingSpinner;
                if (viewModel != null) {
                    showStopParkingSpinner = viewModel.getShowStopParkingSpinner();
                } else {
                    showStopParkingSpinner = null;
                }
                updateRegistration(12, showStopParkingSpinner);
                boolean showStopParkingSpinnerValue;
                if (showStopParkingSpinner != null) {
                    showStopParkingSpinnerValue = showStopParkingSpinner.get();
                } else {
                    showStopParkingSpinnerValue = false;
                }
                if (stopSpinnerDirty != 0) {
                    dirtyFlags |= showStopParkingSpinnerValue ? 0x40000L : 0x20000L;
                }
                stopSpinnerVisibility = showStopParkingSpinnerValue ? View.VISIBLE : View.GONE;
            } else {
                stopSpinnerVisibility = 0;
            }
        } else {
            stopSpinnerVisibility = 0;
            stopAndExtendVisibility = 0;
            lottieAnimationListener = null;
            parkingRemainingTimeValue = null;
            parkingStoppedTextColor = 0;
            animationFrameValue = null;
            discInformationVisibility = 0;
            stopParkingListener = null;
            extendParkingListener = null;
            extendButtonColor = 0;
            showGiftcardView = false;
            extendButtonEnabled = false;
            giftCardCampaignDialogViewModel = null;
            parkingStatusColorValue = 0;
            stopButtonColor = 0;
            stopButtonEnabled = false;
            parkingEndTimeValue = null;
            parkingStatusValue = null;
        }
        // progressCard clicks extend the parking and secondaryCard clicks stop it, each through
        // the cached listener that now points at the current view model.
        if ((dirtyFlags & 0x6000L) != 0) {
            this.progressCard.setOnClickListener(extendParkingListener);
            this.progressBinding.setViewModel(giftCardCampaignDialogViewModel);
            // Listeners are compared by reference, and the one attached earlier is removed before
            // the new one is added. Without this, every view-model change would stack another
            // listener on parkingAnimationView.
            if (mBoundLottieAnimationListener != lottieAnimationListener) {
                if (mBoundLottieAnimationListener != null) {
                    this.parkingAnimationView.removeAnimatorListener(mBoundLottieAnimationListener);
                }
                if (lottieAnimationListener != null) {
                    this.parkingAnimationView.addAnimatorListener(lottieAnimationListener);
                }
                mBoundLottieAnimationListener = lottieAnimationListener;
            }
            this.secondaryCard.setOnClickListener(stopParkingListener);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            this.progressCard.setCardBackgroundColor(extendButtonColor);
            // Besides the background colour, the card's children are enabled or disabled along
            // with the extend state.
            CardViewBindings.setChildrenEnabled(this.progressCard, extendButtonEnabled);
        }
        // Runs only on a full rebind, not on a view-model change. The margins adjustment and the
        // disc button click handler are set once per invalidateAll.
        if ((dirtyFlags & 0x4000L) != 0) {
            CardViewBindings.addFitOrShrinkMargins(this.rootLayout);
            this.parkingDiscButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            MessageDateBindingAdapter.setTextColorResource(this.parkingStatusText, parkingStoppedTextColor);
        }
        if ((dirtyFlags & 0x7000L) != 0) {
            this.stopParkingSpinnerLayout.setVisibility(stopSpinnerVisibility);
        }
        if ((dirtyFlags & 0x6010L) != 0) {
            ViewBindingAdapters2.setVisible(this.parkingDiscButton, showGiftcardView);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            AnimationBindingAdapter.setAnimationFrames(this.parkingAnimationView, animationFrameValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {
            this.discInformationLayout.setVisibility(discInformationVisibility);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            this.stopAndExtendLayout.setVisibility(stopAndExtendVisibility);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText(this.remainingTimeText, parkingRemainingTimeValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {
            this.secondaryCard.setEnabled(stopButtonEnabled);
            this.secondaryCard.setCardBackgroundColor(stopButtonColor);
        }
        if ((dirtyFlags & 0x6100L) != 0) {
            TextViewBindingAdapter.setText(this.percentText, parkingEndTimeValue);
        }
        // percentText and labelText share the status colour. percentText shows the end time, and
        // labelText shows the status string.
        if ((dirtyFlags & 0x6200L) != 0) {
            MessageDateBindingAdapter.setTextColorResource(this.percentText, parkingStatusColorValue);
            MessageDateBindingAdapter.setTextColorResource(this.labelText, parkingStatusColorValue);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, parkingStatusValue);
        }
        // Child bindings always run at the end of the pass. Each checks its own dirty state, so
        // the gift-card dialog receives its new view model in the same frame.
        executeBindingsOn(dividerBinding);
        executeBindingsOn(progressBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ParkingProgressProviderViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onViewClicked();
        }
    }

    // Dirty bits: one per observed field (0x1-0x1000), 0x2000 for the view model, 0x4000 for a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    // The animator listener currently attached to parkingAnimationView by this binding
    private Animator.AnimatorListener mBoundLottieAnimationListener;

    /**
     * value is assigned in executeBindings before this listener is attached to progressCard, and
     * it is re-pointed on every view-model change.
     */
    public static class ExtendParkingListener implements View.OnClickListener {
        public ParkingProgressProviderViewModel value;

        @Override
        public void onClick(View view) {
            value.extendParkingPressed(view);
        }
    }

    /**
     * Attached to secondaryCard. Like the extend listener, it forwards the clicked view to the
     * view model held in value at click time.
     */
    public static class StopParkingListener implements View.OnClickListener {
        public ParkingProgressProviderViewModel value;

        @Override
        public void onClick(View view) {
            value.stopParkingPressed(view);
        }
    }
}
