/*
 * Binds a PaymentAndVehicleInfoView to a row of payment and vehicle views, plus an included
 * divider layout. Each of the info view's thirteen observable fields owns one bit of mDirtyFlags,
 * with slot n using bit 1 << n. Setting a new info view sets bit 13 (8192), and invalidateAll sets
 * bit 14 (16384). Setters and onFieldChange only mark bits and request a rebind. executeBindings
 * later snapshots and clears the bits, re-reads and re-registers each dirty field, and writes only
 * the views whose mask matched. Taps go through two cached listener objects that forward to the
 * current info view.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.station.popover.wash.PaymentAndVehicleInfoView;

import viewstate.EnabledBindingAdapter;
import app.adapters.ViewBindingAdapters2;

public class PaymentAndVehicleInfoBinding extends WashPaymentInfoBinding {

    /**
     * Describes one included layout: inside root position 0, the divider layout is bound into slot
     * 13 of the 14 mapped entries.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"divider"}, new int[]{13}, new int[]{R.layout.divider});
    }

    /**
     * Each listener is created on the first pass that has an info view and is reused after that;
     * later passes only update its value field.
     */
    public PaymentMethodTapListener paymentMethodTapListener;
    public VehicleTapListener vehicleTapListener;
    // Each bit marks a binding expression that has to be re-evaluated
    public long mDirtyFlags = -1L;
    /**
     * Binding of the included divider. Invalidation, the lifecycle owner and the pending-binding
     * check are passed on to it, and it is executed at the end of each pass.
     */
    @Nullable
    public final PlainLayoutBinding mboundView13;
    @NonNull
    public final LinearLayout paymentTypeLayout;
    @NonNull
    public final ImageView paymentDigitalStart;
    @NonNull
    public final ImageView paymentIndicator;
    @NonNull
    public final TextView paymentTypeSubtitle;
    @NonNull
    public final LinearLayout paymentMethodLayout;
    @NonNull
    public final ImageView sideImageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final LinearLayout vehicleTypeLayout;
    @NonNull
    public final ImageView vehicleSideImage;
    @NonNull
    public final TextView vehicleTypeSubtitle;

    /**
     * Passes 13 as the number of observable slots, matching registration slots 0 to 12 in
     * executeBindings. Each mapped view's tag is then cleared, and invalidateAll at the end
     * schedules a first full pass.
     */
    public PaymentAndVehicleInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 13);
        // One array entry per mapped view: views at 0 to 12 and the divider binding at 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, null);
        this.mboundView13 = (PlainLayoutBinding) bindings[13];
        // Registers the divider as a child binding so it is tracked together with this one.
        setContainedBinding(this.mboundView13);
        ((LinearLayout) bindings[0]).setTag(null);
        this.paymentTypeLayout = (LinearLayout) bindings[1];
        this.paymentTypeLayout.setTag(null);
        this.paymentDigitalStart = (ImageView) bindings[10];
        this.paymentDigitalStart.setTag(null);
        this.paymentIndicator = (ImageView) bindings[11];
        this.paymentIndicator.setTag(null);
        this.paymentTypeSubtitle = (TextView) bindings[12];
        this.paymentTypeSubtitle.setTag(null);
        this.paymentMethodLayout = (LinearLayout) bindings[2];
        this.paymentMethodLayout.setTag(null);
        this.sideImageView = (ImageView) bindings[3];
        this.sideImageView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.statusIcon = (ImageView) bindings[5];
        this.statusIcon.setTag(null);
        this.detailView = (TextView) bindings[6];
        this.detailView.setTag(null);
        this.vehicleTypeLayout = (LinearLayout) bindings[7];
        this.vehicleTypeLayout.setTag(null);
        this.vehicleSideImage = (ImageView) bindings[8];
        this.vehicleSideImage.setTag(null);
        this.vehicleTypeSubtitle = (TextView) bindings[9];
        this.vehicleTypeSubtitle.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and change handlers use.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included divider also counts as pending for this binding.
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags instead of OR-ing into them. Bit 14 is part of every mask tested in
        // executeBindings, so this bit alone makes every value recompute and every view be
        // written.
        synchronized (this) {
            mDirtyFlags = 16384L;
        }
        // The divider is invalidated too, so a full refresh covers the included layout.
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false, so the caller knows this
        // layout does not use it, and a value of another type fails the cast.
        if (3 == variableId) {
            setInfoView((PaymentAndVehicleInfoView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfoView(@Nullable PaymentAndVehicleInfoView infoView) {
        this.mInfoView = infoView;
        synchronized (this) {
            // Bit 13 (8192) is in every mask, so the next pass rebuilds the listeners and re-reads
            // all thirteen fields from the new info view.
            mDirtyFlags |= 8192L;
        }
        // Tells observers of this binding that property 3 changed, before the rebind is queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The divider gets the same lifecycle owner so its bindings follow the same lifecycle.
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot. These slot numbers must match the first argument of the
        // updateRegistration calls in executeBindings, or a change would mark the wrong bit and
        // update the wrong view. Returns true only when a handler marked a bit.
        switch (localFieldId) {
            case 0:
                return onChangeInfoViewIsViewEnabled((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeInfoViewTitleLabel((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeInfoViewVehicleIsHidden((ObservableField<Boolean>) object, fieldId);
            case 3:
                return onChangeInfoViewShowVehicleVelteTecView((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeInfoViewSubtitleLabel((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeInfoViewVehicleSubtitleLabel((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeInfoViewSideImageView((ObservableField<Integer>) object, fieldId);
            case 7:
                return onChangeInfoViewIsHidden((ObservableField<Boolean>) object, fieldId);
            case 8:
                return onChangeInfoViewVehicleSideImageView((ObservableField<Integer>) object, fieldId);
            case 9:
                return onChangeInfoViewIsCarWithoutVelteTec((ObservableField<Boolean>) object, fieldId);
            case 10:
                return onChangeInfoViewVehicleTitleLabel((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeInfoViewIsUserInteractionEnabled((ObservableField<Boolean>) object, fieldId);
            case 12:
                return onChangeInfoViewVehicleIsUserInteractionEnabled((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInfoViewIsViewEnabled(ObservableField<Boolean> InfoViewIsViewEnabled, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0; any other property id returns false and
        // causes no rebind. Every handler below follows the same pattern, with slot n setting bit
        // 1 << n.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewTitleLabel(ObservableField<String> InfoViewTitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewVehicleIsHidden(ObservableField<Boolean> InfoViewVehicleIsHidden, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewShowVehicleVelteTecView(ObservableField<Boolean> InfoViewShowVehicleVelteTecView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewSubtitleLabel(ObservableField<String> InfoViewSubtitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewVehicleSubtitleLabel(ObservableField<String> InfoViewVehicleSubtitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewSideImageView(ObservableField<Integer> InfoViewSideImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewIsHidden(ObservableField<Boolean> InfoViewIsHidden, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewVehicleSideImageView(ObservableField<Integer> InfoViewVehicleSideImageView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewIsCarWithoutVelteTec(ObservableField<Boolean> InfoViewIsCarWithoutVelteTec, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewVehicleTitleLabel(ObservableField<String> InfoViewVehicleTitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoViewIsUserInteractionEnabled(ObservableField<Boolean> InfoViewIsUserInteractionEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 uses bit 4096, the highest field bit, so masks that include it are 0x7000 rather
     * than 0x6xxx.
     */
    private boolean onChangeInfoViewVehicleIsUserInteractionEnabled(ObservableField<Boolean> InfoViewVehicleIsUserInteractionEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4096L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock. A change that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so the whole pass works against a single info view even if a setter runs
        // meanwhile.
        final PaymentAndVehicleInfoView InfoView = mInfoView;
        PaymentMethodTapListener paymentMethodListener;
        VehicleTapListener vehicleListener;
        boolean infoIsViewEnabledGetValue;
        String infoTitleLabelGetValue;
        int vehicleHiddenVisibility;
        boolean infoShowVehicleVelteTecViewGetValue;
        String infoSubtitleLabelGetValue;
        int subtitleVisibility;
        String infoVehicleSubtitleLabelGetValue;
        int vehicleSubtitleVisibility;
        int vehicleTitleMaxLines;
        int infoSideImageViewGetValue;
        int sideImageVisibility;
        int hiddenVisibility;
        int infoVehicleSideImageViewGetValue;
        int vehicleSideImageVisibility;
        boolean infoCarWithoutVelteTecGetValue;
        boolean infoCarWithoutVelteTecGetValueInverse;
        String infoVehicleTitleLabelGetValue;
        boolean infoIsUserInteractionEnabledGetValue;
        boolean infoVehicleIsUserInteractionEnabledGetValue;

        // 0x7fff covers field bits 0 to 12 plus the info-view and invalidate bits. When none of
        // them is set, the else branch only assigns locals and no view is written.
        if ((dirtyFlags & 0x7fffL) != 0L) {
            // The listeners are touched only when the info view changed or everything was
            // invalidated. With a null info view both stay null, and the click listeners below are
            // cleared.
            if ((dirtyFlags & 0x6000L) != 0L && InfoView != null) {
                paymentMethodListener = this.paymentMethodTapListener;
                if (paymentMethodListener == null) {
                    paymentMethodListener = new PaymentMethodTapListener();
                    this.paymentMethodTapListener = paymentMethodListener;
                }
                // Repointing the cached listener means a replaced info view receives later taps
                // without a new listener object.
                paymentMethodListener.value = InfoView;
                vehicleListener = this.vehicleTapListener;
                if (vehicleListener == null) {
                    vehicleListener = new VehicleTapListener();
                    this.vehicleTapListener = vehicleListener;
                }
                vehicleListener.value = InfoView;
            } else {
                paymentMethodListener = null;
                vehicleListener = null;
            }

            // Each block below tests its own field bit together with 0x6000, re-reads that field
            // and re-registers its slot. A null info view or null field gives a null registration,
            // and safeUnbox turns the missing value into false or 0.
            if ((dirtyFlags & 0x6001L) != 0L) {
                ObservableField<Boolean> viewEnabled = InfoView != null ? InfoView.isViewEnabled() : null;
                // Points slot 0 at the current field, so later changes to it come back through
                // onFieldChange case 0.
                updateRegistration(0, viewEnabled);
                infoIsViewEnabledGetValue = ViewDataBinding.safeUnbox(viewEnabled != null ? viewEnabled.get() : null);
            } else {
                // Values assigned in these else branches never reach a view, because each view
                // update below tests the same mask that selected the branch here.
                infoIsViewEnabledGetValue = false;
            }

            if ((dirtyFlags & 0x6002L) != 0L) {
                ObservableField<String> titleLabel = InfoView != null ? InfoView.getTitleLabel() : null;
                updateRegistration(1, titleLabel);
                // A null title stays null and is passed to setText as is.
                infoTitleLabelGetValue = titleLabel != null ? titleLabel.get() : null;
            } else {
                infoTitleLabelGetValue = null;
            }

            long vehicleHiddenDirty = dirtyFlags & 0x6004L;
            if (vehicleHiddenDirty != 0L) {
                ObservableField<Boolean> vehicleIsHidden = InfoView != null ? InfoView.getVehicleIsHidden() : null;
                updateRegistration(2, vehicleIsHidden);
                boolean infoVehicleIsHiddenGetValue = ViewDataBinding.safeUnbox(vehicleIsHidden != null ? vehicleIsHidden.get() : null);
                if (vehicleHiddenDirty != 0L) {
                    dirtyFlags |= infoVehicleIsHiddenGetValue ? 0x4000000L : 0x2000000L;
                }
                // Example: vehicleIsHidden true gives GONE for both payment images, while false or
                // null gives VISIBLE.
                vehicleHiddenVisibility = infoVehicleIsHiddenGetValue ? View.GONE : View.VISIBLE;
            } else {
                vehicleHiddenVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x6008L) != 0L) {
                ObservableField<Boolean> showVehicleVelteTecView = InfoView != null ? InfoView.getShowVehicleVelteTecView() : null;
                updateRegistration(3, showVehicleVelteTecView);
                // A null field unboxes to false, which later reaches bindVisible for
                // paymentTypeLayout.
                infoShowVehicleVelteTecViewGetValue = ViewDataBinding.safeUnbox(showVehicleVelteTecView != null ? showVehicleVelteTecView.get() : null);
            } else {
                infoShowVehicleVelteTecViewGetValue = false;
            }

            long subtitleDirty = dirtyFlags & 0x6010L;
            if (subtitleDirty != 0L) {
                ObservableField<String> subtitleLabel = InfoView != null ? InfoView.getSubtitleLabel() : null;
                updateRegistration(4, subtitleLabel);
                infoSubtitleLabelGetValue = subtitleLabel != null ? subtitleLabel.get() : null;
                // A null subtitle counts as not empty, so detailView stays visible with null text;
                // only an empty string hides it. Example: "" gives GONE and "Card" gives VISIBLE.
                boolean infoSubtitleLabelGetValueEmpty = infoSubtitleLabelGetValue != null ? infoSubtitleLabelGetValue.isEmpty() : false;
                if (subtitleDirty != 0L) {
                    dirtyFlags |= infoSubtitleLabelGetValueEmpty ? 0x40000L : 0x20000L;
                }
                subtitleVisibility = infoSubtitleLabelGetValueEmpty ? View.GONE : View.VISIBLE;
            } else {
                subtitleVisibility = View.VISIBLE;
                infoSubtitleLabelGetValue = null;
            }

            long vehicleSubtitleDirty = dirtyFlags & 0x6020L;
            if (vehicleSubtitleDirty != 0L) {
                ObservableField<String> vehicleSubtitleLabel = InfoView != null ? InfoView.getVehicleSubtitleLabel() : null;
                updateRegistration(5, vehicleSubtitleLabel);
                infoVehicleSubtitleLabelGetValue = vehicleSubtitleLabel != null ? vehicleSubtitleLabel.get() : null;
                // The same empty test as the subtitle: null counts as not empty, so only "" hides
                // paymentTypeSubtitle and allows the second title line.
                boolean infoVehicleSubtitleLabelGetValueEmpty = infoVehicleSubtitleLabelGetValue != null ? infoVehicleSubtitleLabelGetValue.isEmpty() : false;
                if (vehicleSubtitleDirty != 0L) {
                    dirtyFlags |= infoVehicleSubtitleLabelGetValueEmpty ? (0x100000L | 0x400000L) : (0x80000L | 0x200000L);
                }
                vehicleSubtitleVisibility = infoVehicleSubtitleLabelGetValueEmpty ? View.GONE : View.VISIBLE;
                // Without a subtitle the vehicle title may use a second line
                vehicleTitleMaxLines = infoVehicleSubtitleLabelGetValueEmpty ? 2 : 1;
            } else {
                infoVehicleSubtitleLabelGetValue = null;
                vehicleSubtitleVisibility = View.VISIBLE;
                vehicleTitleMaxLines = 0;
            }

            long sideImageDirty = dirtyFlags & 0x6040L;
            if (sideImageDirty != 0L) {
                ObservableField<Integer> sideImageViewField = InfoView != null ? InfoView.getSideImageView() : null;
                updateRegistration(6, sideImageViewField);
                Integer sideImageRes = sideImageViewField != null ? sideImageViewField.get() : null;
                boolean noSideImage = false;
                // Only a non-null 0 counts as no image. Example: 0 hides sideImageView and sets
                // resource 0, while null keeps it visible and, after safeUnbox, also sets resource
                // 0.
                if (sideImageRes != null) {
                    noSideImage = sideImageRes.equals(0);
                }
                if (sideImageDirty != 0L) {
                    dirtyFlags |= noSideImage ? 0x10000000L : 0x8000000L;
                }
                infoSideImageViewGetValue = ViewDataBinding.safeUnbox(sideImageRes);
                sideImageVisibility = noSideImage ? View.GONE : View.VISIBLE;
            } else {
                infoSideImageViewGetValue = 0;
                sideImageVisibility = View.VISIBLE;
            }

            long hiddenDirty = dirtyFlags & 0x6080L;
            if (hiddenDirty != 0L) {
                ObservableField<Boolean> isHidden = InfoView != null ? InfoView.isHidden() : null;
                updateRegistration(7, isHidden);
                boolean infoIsHiddenGetValue = ViewDataBinding.safeUnbox(isHidden != null ? isHidden.get() : null);
                if (hiddenDirty != 0L) {
                    dirtyFlags |= infoIsHiddenGetValue ? 0x10000L : 0x8000L;
                }
                // isHidden true gives GONE for statusIcon, while false or null gives VISIBLE.
                hiddenVisibility = infoIsHiddenGetValue ? View.GONE : View.VISIBLE;
            } else {
                hiddenVisibility = View.VISIBLE;
            }

            long vehicleSideImageDirty = dirtyFlags & 0x6100L;
            if (vehicleSideImageDirty != 0L) {
                ObservableField<Integer> vehicleSideImageViewField = InfoView != null ? InfoView.getVehicleSideImageView() : null;
                updateRegistration(8, vehicleSideImageViewField);
                Integer vehicleSideImageRes = vehicleSideImageViewField != null ? vehicleSideImageViewField.get() : null;
                infoVehicleSideImageViewGetValue = ViewDataBinding.safeUnbox(vehicleSideImageRes);
                // Same rule as the side image: only a stored 0 hides vehicleSideImage, and null
                // keeps it visible.
                boolean noVehicleSideImage = vehicleSideImageRes != null ? vehicleSideImageRes.equals(0) : false;
                if (vehicleSideImageDirty != 0L) {
                    dirtyFlags |= noVehicleSideImage ? 0x1000000L : 0x800000L;
                }
                vehicleSideImageVisibility = noVehicleSideImage ? View.GONE : View.VISIBLE;
            } else {
                infoVehicleSideImageViewGetValue = 0;
                vehicleSideImageVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x6200L) != 0L) {
                ObservableField<Boolean> carWithoutVelteTec = InfoView != null ? InfoView.isCarWithoutVelteTec() : null;
                updateRegistration(9, carWithoutVelteTec);
                infoCarWithoutVelteTecGetValue = ViewDataBinding.safeUnbox(carWithoutVelteTec != null ? carWithoutVelteTec.get() : null);
                // The inverse drives paymentIndicator, so the two payment images get opposite
                // values. Example: true gives paymentDigitalStart true and paymentIndicator false,
                // and a null field gives false and true.
                infoCarWithoutVelteTecGetValueInverse = ViewDataBinding.safeUnbox(Boolean.valueOf(!infoCarWithoutVelteTecGetValue));
            } else {
                infoCarWithoutVelteTecGetValue = false;
                infoCarWithoutVelteTecGetValueInverse = false;
            }

            if ((dirtyFlags & 0x6400L) != 0L) {
                ObservableField<String> vehicleTitleLabel = InfoView != null ? InfoView.getVehicleTitleLabel() : null;
                updateRegistration(10, vehicleTitleLabel);
                // The vehicle title label is shown in vehicleTypeSubtitle further below.
                infoVehicleTitleLabelGetValue = vehicleTitleLabel != null ? vehicleTitleLabel.get() : null;
            } else {
                infoVehicleTitleLabelGetValue = null;
            }

            if ((dirtyFlags & 0x6800L) != 0L) {
                ObservableField<Boolean> userInteractionEnabled = InfoView != null ? InfoView.isUserInteractionEnabled() : null;
                updateRegistration(11, userInteractionEnabled);
                // Null unboxes to false, so paymentMethodLayout gets false from bindEnabled.
                infoIsUserInteractionEnabledGetValue = ViewDataBinding.safeUnbox(userInteractionEnabled != null ? userInteractionEnabled.get() : null);
            } else {
                infoIsUserInteractionEnabledGetValue = false;
            }

            // Slot 12 is bit 0x1000, so its mask is 0x7000.
            if ((dirtyFlags & 0x7000L) != 0L) {
                ObservableField<Boolean> vehicleIsUserInteractionEnabled = InfoView != null ? InfoView.getVehicleIsUserInteractionEnabled() : null;
                updateRegistration(12, vehicleIsUserInteractionEnabled);
                infoVehicleIsUserInteractionEnabledGetValue = ViewDataBinding.safeUnbox(vehicleIsUserInteractionEnabled != null ? vehicleIsUserInteractionEnabled.get() : null);
            } else {
                infoVehicleIsUserInteractionEnabledGetValue = false;
            }
        } else {
            // No relevant bit is set. Every local is assigned so each one is definitely assigned,
            // and none of the view updates below runs in this case.
            infoCarWithoutVelteTecGetValue = false;
            vehicleSubtitleVisibility = View.VISIBLE;
            infoCarWithoutVelteTecGetValueInverse = false;
            vehicleTitleMaxLines = 0;
            infoIsUserInteractionEnabledGetValue = false;
            infoShowVehicleVelteTecViewGetValue = false;
            infoSideImageViewGetValue = 0;
            infoIsViewEnabledGetValue = false;
            vehicleListener = null;
            vehicleHiddenVisibility = View.VISIBLE;
            paymentMethodListener = null;
            infoVehicleSubtitleLabelGetValue = null;
            sideImageVisibility = View.VISIBLE;
            infoVehicleIsUserInteractionEnabledGetValue = false;
            subtitleVisibility = View.VISIBLE;
            hiddenVisibility = View.VISIBLE;
            vehicleSideImageVisibility = View.VISIBLE;
            infoVehicleSideImageViewGetValue = 0;
            infoTitleLabelGetValue = null;
            infoSubtitleLabelGetValue = null;
            infoVehicleTitleLabelGetValue = null;
        }

        // Each view update tests the same mask as the value it writes, so only views whose inputs
        // changed are touched.
        if ((dirtyFlags & 0x6001L) != 0L) {
            EnabledBindingAdapter.bindEnabled(paymentTypeLayout, infoIsViewEnabledGetValue);
        }
        if ((dirtyFlags & 0x6008L) != 0L) {
            // paymentTypeLayout takes two bindings: enabled from isViewEnabled and visibility from
            // showVehicleVelteTecView.
            ViewBindingAdapters2.bindVisible(paymentTypeLayout, infoShowVehicleVelteTecViewGetValue);
        }
        if ((dirtyFlags & 0x6004L) != 0L) {
            // Both payment images take the vehicleIsHidden visibility here. The bindVisible calls
            // below run after this, so when both masks are dirty in one pass, their result is
            // applied last.
            this.paymentDigitalStart.setVisibility(vehicleHiddenVisibility);
            this.paymentIndicator.setVisibility(vehicleHiddenVisibility);
        }
        if ((dirtyFlags & 0x6200L) != 0L) {
            ViewBindingAdapters2.bindVisible(paymentDigitalStart, infoCarWithoutVelteTecGetValue);
            ViewBindingAdapters2.bindVisible(paymentIndicator, infoCarWithoutVelteTecGetValueInverse);
        }
        if ((dirtyFlags & 0x6020L) != 0L) {
            // paymentTypeSubtitle shows the vehicle subtitle label and is hidden when the label is
            // empty.
            TextViewBindingAdapter.setText(this.paymentTypeSubtitle, infoVehicleSubtitleLabelGetValue);
            this.paymentTypeSubtitle.setVisibility(vehicleSubtitleVisibility);
            // The line limit derived from the vehicle subtitle goes to vehicleTypeSubtitle: 2 when
            // the subtitle is empty, 1 otherwise.
            this.vehicleTypeSubtitle.setMaxLines(vehicleTitleMaxLines);
        }
        if ((dirtyFlags & 0x6000L) != 0L) {
            // Runs on an info-view change or a full invalidation. With a null info view, both
            // layouts get a null click listener.
            this.paymentMethodLayout.setOnClickListener(paymentMethodListener);
            this.vehicleTypeLayout.setOnClickListener(vehicleListener);
        }
        if ((dirtyFlags & 0x6800L) != 0L) {
            // Tap handling and the enabled state are separate: the listener comes from bits 13 and
            // 14, and the enabled flag from slot 11.
            EnabledBindingAdapter.bindEnabled(paymentMethodLayout, infoIsUserInteractionEnabledGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0L) {
            this.sideImageView.setVisibility(sideImageVisibility);
            // Visibility is set before the image resource, so a stored 0 both hides the view and
            // sets resource 0.
            this.sideImageView.setImageResource(infoSideImageViewGetValue);
        }
        if ((dirtyFlags & 0x6002L) != 0L) {
            // subtitleView shows the title label, while detailView below shows the subtitle label.
            TextViewBindingAdapter.setText(this.subtitleView, infoTitleLabelGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0L) {
            // statusIcon depends only on isHidden; no other field changes its visibility.
            this.statusIcon.setVisibility(hiddenVisibility);
        }
        if ((dirtyFlags & 0x6010L) != 0L) {
            TextViewBindingAdapter.setText(this.detailView, infoSubtitleLabelGetValue);
            this.detailView.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 0x7000L) != 0L) {
            // The vehicle row's enabled state comes from slot 12, independent of the payment row's
            // slot 11.
            EnabledBindingAdapter.bindEnabled(vehicleTypeLayout, infoVehicleIsUserInteractionEnabledGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0L) {
            this.vehicleSideImage.setVisibility(vehicleSideImageVisibility);
            // Same order as the side image: visibility first, then the resource, which may be 0.
            this.vehicleSideImage.setImageResource(infoVehicleSideImageViewGetValue);
        }
        if ((dirtyFlags & 0x6400L) != 0L) {
            TextViewBindingAdapter.setText(this.vehicleTypeSubtitle, infoVehicleTitleLabelGetValue);
        }
        // The divider binding runs last, after all of this layout's own views.
        executeBindingsOn(mboundView13);
    }
    // Listener Stub Implementations
    public static class PaymentMethodTapListener implements android.view.View.OnClickListener {
        /**
         * Set in executeBindings before the listener is attached to paymentMethodLayout, so a tap
         * reaches the info view from the latest pass that had one.
         */
        public PaymentAndVehicleInfoView value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the tapped view to the info view's payment-method handler.
            this.value.handlePaymentMethodTap(view);
        }
    }
    /**
     * Works like PaymentMethodTapListener, but is attached to vehicleTypeLayout and calls the
     * vehicle handler.
     */
    public static class VehicleTapListener implements android.view.View.OnClickListener {
        public PaymentAndVehicleInfoView value;
        @Override
        public void onClick(android.view.View view) {
            this.value.handleVehicleTap(view);
        }
    }
}
