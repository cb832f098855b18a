/*
 * Binds a parking area layout to two variables: a ParkingAreaNameAndCodeViewModel, which is only
 * passed on to the included parking_area layout, and an InfoPopoverViewModel (areaInfo). The
 * eleven observable fields of areaInfo drive this layout's icons, texts, colors, visibilities and
 * click listeners. Setters and change handlers only set dirtyFlags bits and request a rebind;
 * executeBindings recomputes and applies just the values whose masks match. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings also act on the included binding.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.RotatingImageView;

import app.dialog.InfoPopoverViewModel;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;

@SuppressWarnings("unchecked")
public class ParkingAreaBinding extends ParkingAreaNameAndCodeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray idViewMap;

    static {
        // Declares 9 bound views in total; the view at binding index 5 contains the parking_area
        // layout, whose binding is stored at index 7.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(5, new String[]{"parking_area"}, new int[]{7},
                new int[]{R.layout.parking_area});
        // Maps a view that has an id but no binding expression to binding index 8, the plain View
        // handed to the superclass.
        idViewMap = new SparseIntArray();
        idViewMap.put(dk.brarono.okarrivalkit.R.id.linearLayout5, 8);
    }

    @NonNull
    public final ConstraintLayout parkingAreaRoot;
    @Nullable
    public final ParkingAreaNameAndCodeBinding2 parkingAreaInclude;
    /**
     * Both listeners are created on first use in executeBindings and then reused; each rebind only
     * repoints their viewState.
     */
    public ParkingAreaRetryClickListener retryClickListener;
    public ParkingAreaDetailsClickListener detailsClickListener;
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x2000.
     */
    public long dirtyFlags = -1L;

    public ParkingAreaBinding(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        // mapBindings uses includedLayouts and idViewMap to fill the 9-element array read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, idViewMap));
    }

    private ParkingAreaBinding(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root, Object[] bindings) {
        // 11 is the count of observable fields tracked, matching local ids 0 to 10 in
        // onFieldChange.
        super(bindingComponent, root, 11, (RotatingImageView) bindings[1],
                (View) bindings[8], (ImageView) bindings[2],
                (ProgressBar) bindings[3], (TextView) bindings[4],
                (TextView) bindings[6], (LinearLayout) bindings[5]
        );
        this.loadingIndicator.setTag(null);
        this.parkingAreaRoot = (ConstraintLayout) bindings[0];
        this.parkingAreaRoot.setTag(null);
        // Index 7 holds the included layout's binding object rather than a view, as set up by
        // includedLayouts.
        this.parkingAreaInclude = (ParkingAreaNameAndCodeBinding2) bindings[7];
        // Makes this binding the containing binding of the include.
        setContainedBinding(this.parkingAreaInclude);
        this.infoIcon.setTag(null);
        this.ladeogMiljoeapparatProgressbar.setTag(null);
        this.nameText.setTag(null);
        this.codeText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is the full-refresh bit and matches every mask in executeBindings, including
            // 0x2800 for the view model.
            dirtyFlags = 0x2000L;
        }
        // The include is invalidated too, because its views are not covered by this binding's
        // bits.
        parkingAreaInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock: pending work in the include counts as pending here.
        if (parkingAreaInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the name-and-code view model and id 3 the info popover model; any other
        // id returns false.
        if (2 == variableId) {
            setViewModel((ParkingAreaNameAndCodeViewModel) variable);
        } else if (3 == variableId) {
            setAreaInfo((InfoPopoverViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ParkingAreaNameAndCodeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x800 only reaches the include: it lies outside the 0x37ff mask, and only the
            // 0x2800 test uses it.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setAreaInfo(@Nullable InfoPopoverViewModel areaInfo) {
        this.mAreaInfo = areaInfo;
        synchronized (this) {
            // Bit 0x1000 is in every areaInfo mask, so a new areaInfo re-reads all eleven fields
            // and moves their listeners.
            dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the include observes with the same lifecycle owner as this binding.
        parkingAreaInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration for each areaInfo field, and case n
        // sets bit 1 << n; for example, case 6 (saveTextColor) sets 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeAreaInfoIconResource((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeAreaInfoSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeAreaInfoSecondaryValue((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeAreaInfoActionVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeAreaInfoPrimaryText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeAreaInfoExclusiveMode((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeAreaInfoSaveTextColor((ObservableInt) object, fieldId);
            case 7 :
                return onChangeAreaInfoSubHeaderColor((ObservableInt) object, fieldId);
            case 8 :
                return onChangeAreaInfoContentVisible((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeAreaInfoSecondaryEnabled((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeAreaInfoBackgroundColor((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAreaInfoIconResource(ObservableField<Integer> AreaInfoIconResource,
                                                 int fieldId) {
        // Only the whole-object notification BR._all marks a field dirty; other field ids return
        // false. All eleven handlers follow this rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoSubtitle(ObservableField<String> AreaInfoSubtitle,
                                             int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoSecondaryValue(ObservableField<Integer> AreaInfoSecondaryValue,
                                                   int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoActionVisible(ObservableBoolean AreaInfoActionVisible,
                                                  int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoPrimaryText(ObservableField<String> AreaInfoPrimaryText,
                                                int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoExclusiveMode(ObservableBoolean AreaInfoExclusiveMode,
                                                  int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoSaveTextColor(ObservableInt AreaInfoSaveTextColor,
                                                  int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoSubHeaderColor(ObservableInt AreaInfoSubHeaderColor,
                                                   int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoContentVisible(ObservableBoolean AreaInfoContentVisible,
                                                   int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoSecondaryEnabled(ObservableBoolean AreaInfoSecondaryEnabled,
                                                     int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAreaInfoBackgroundColor(ObservableInt AreaInfoBackgroundColor,
                                                    int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during this pass trigger another
            // pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ParkingAreaNameAndCodeViewModel viewModel = this.mViewModel;
        InfoPopoverViewModel areaInfo = this.mAreaInfo;
        int areaInfoIconResourceGetValueIntElse;
        int areaInfoSecondaryValueIdNullViewVisibleViewGone;
        int viewModelAreaInfoActionVisibleIntViewVisibleViewGone;
        int areaInfoSaveTextColorGetValueStringValue;
        int areaInfoBackgroundColorGetValue;
        int areaInfoSecondaryValue2;
        boolean areaInfoContentVisibleBooleanFalse;
        int viewModelAreaInfoExclusiveModeIntViewGoneViewVisible;
        int areaInfoSubHeaderColorGetValue;
        int idxPrimaryTextGetValueViewGone;
        ParkingAreaDetailsClickListener detailsClickListenerAndroidxDatabindingEmptyDirtyFlags;
        String AreaInfoPrimaryText1;
        int viewModelAreaInfoSecondaryEnabledIntViewGoneViewVisible;
        ParkingAreaRetryClickListener DelegateViewPresenterKtRetryEventCallback;
        String stringValue;

        // 0x37ff covers the eleven field bits, areaInfo (0x1000) and full refresh (0x2000), but
        // not the view model bit 0x800. Example: after setViewModel alone, dirtyFlags is 0x800 and
        // 0x800 & 0x37ff = 0. The else branch then zeroes every local, and only the 0x2800 test
        // below passes.
        if ((dirtyFlags & 0x37ffL) != 0) {

            // Each section tests 0x3000 plus its own field bit, so it runs for a new areaInfo, a
            // full refresh, or a change in that one field.
            if ((dirtyFlags & 0x3001L) != 0) {
                // read areaInfo != null ? areaInfo.iconResource : null
                ObservableField<Integer> AreaInfoIconResource1 = (areaInfo != null) ? areaInfo.iconResource : null;
                // Moves the listener for local id 0 to the current field, or removes it when
                // areaInfo is null; the other sections do the same with their own ids.
                updateRegistration(0, AreaInfoIconResource1);
                // A null areaInfo, field or value becomes resource id 0 through safeUnbox.
                areaInfoIconResourceGetValueIntElse = ViewDataBinding.safeUnbox(
                        (AreaInfoIconResource1 != null) ? AreaInfoIconResource1.get() : null);
            } else {
                areaInfoIconResourceGetValueIntElse = 0;
            }

            // Listeners are refreshed only when areaInfo itself changed or on a full refresh. A
            // single field change leaves the locals null here, but the 0x3000 test that applies
            // them also fails then, so the attached listeners stay in place.
            if ((dirtyFlags & 0x3000L) != 0 && areaInfo != null) {
                DelegateViewPresenterKtRetryEventCallback = retryClickListener;
                // Pointing the reused listener's viewState at the current areaInfo is enough to
                // redirect its clicks.
                if (DelegateViewPresenterKtRetryEventCallback == null) {
                    DelegateViewPresenterKtRetryEventCallback = new ParkingAreaRetryClickListener();
                    retryClickListener = DelegateViewPresenterKtRetryEventCallback;
                }
                DelegateViewPresenterKtRetryEventCallback.viewState = areaInfo;
                detailsClickListenerAndroidxDatabindingEmptyDirtyFlags = detailsClickListener;
                if (detailsClickListenerAndroidxDatabindingEmptyDirtyFlags == null) {
                    detailsClickListenerAndroidxDatabindingEmptyDirtyFlags = new ParkingAreaDetailsClickListener();
                    detailsClickListener = detailsClickListenerAndroidxDatabindingEmptyDirtyFlags;
                }
                detailsClickListenerAndroidxDatabindingEmptyDirtyFlags.viewState = areaInfo;
            } else {
                // With a null areaInfo both locals are null, and applying them detaches the
                // listeners from the views.
                DelegateViewPresenterKtRetryEventCallback = null;
                detailsClickListenerAndroidxDatabindingEmptyDirtyFlags = null;
            }

            if ((dirtyFlags & 0x3002L) != 0) {
                // read areaInfo != null ? areaInfo.subtitle : null
                ObservableField<String> AreaInfoSubtitle = (areaInfo != null) ? areaInfo.subtitle : null;
                updateRegistration(1, AreaInfoSubtitle);
                stringValue = (AreaInfoSubtitle != null) ? AreaInfoSubtitle.get() : null;
            } else {
                stringValue = null;
            }

            if ((dirtyFlags & 0x3004L) != 0) {
                // read areaInfo != null ? areaInfo.secondaryValue : null
                ObservableField<Integer> AreaInfoSecondaryValue = (areaInfo != null) ? areaInfo.secondaryValue : null;
                updateRegistration(2, AreaInfoSecondaryValue);
                Integer AreaInfoSecondaryValue1 = (AreaInfoSecondaryValue != null) ? AreaInfoSecondaryValue.get() : null;
                // read areaInfo.secondaryValue.getValue() == null
                int intValue = (AreaInfoSecondaryValue1 == null) ? 1 : 0;
                // Example: a null secondaryValue gives intValue 1, so infoIcon becomes GONE with
                // image resource 0. Any non-null value shows infoIcon with that value as its image
                // resource.
                areaInfoSecondaryValue2 = ViewDataBinding.safeUnbox(AreaInfoSecondaryValue1);
                if ((dirtyFlags & 0x3004L) != 0) {
                    // This line and the similar dirtyFlags |= lines below record which branch was
                    // taken, using the bits listed in the flag mapping after the class.
                    dirtyFlags |= (intValue != 0) ? 0x80000L : 0x40000L;
                }
                // read areaInfo.secondaryValue.getValue() == null ? View.GONE : View.VISIBLE
                areaInfoSecondaryValueIdNullViewVisibleViewGone = (intValue != 0) ? View.GONE : View.VISIBLE;
            } else {
                areaInfoSecondaryValue2 = 0;
                areaInfoSecondaryValueIdNullViewVisibleViewGone = 0;
            }

            // actionVisible false or missing hides the whole root layout, because its visibility
            // is applied to parkingAreaRoot.
            if ((dirtyFlags & 0x3008L) != 0) {
                // read areaInfo != null ? areaInfo.actionVisible : null
                ObservableBoolean AreaInfoActionVisible = (areaInfo != null) ? areaInfo.actionVisible : null;
                updateRegistration(3, AreaInfoActionVisible);
                boolean areaInfoActionVisibleGetBooleanFalse = false;
                if (AreaInfoActionVisible != null) {
                    areaInfoActionVisibleGetBooleanFalse = AreaInfoActionVisible.get();
                }
                if ((dirtyFlags & 0x3008L) != 0) {
                    dirtyFlags |= areaInfoActionVisibleGetBooleanFalse ? 0x800000L : 0x400000L;
                }
                // read areaInfo.actionVisible.get() ? View.VISIBLE : View.GONE
                viewModelAreaInfoActionVisibleIntViewVisibleViewGone = (areaInfoActionVisibleGetBooleanFalse) ? View.VISIBLE : View.GONE;
            } else {
                viewModelAreaInfoActionVisibleIntViewVisibleViewGone = 0;
            }

            if ((dirtyFlags & 0x3010L) != 0) {
                // read areaInfo != null ? areaInfo.primaryText : null
                ObservableField<String> AreaInfoPrimaryText2 = (areaInfo != null) ? areaInfo.primaryText : null;
                updateRegistration(4, AreaInfoPrimaryText2);
                AreaInfoPrimaryText1 = (AreaInfoPrimaryText2 != null) ? AreaInfoPrimaryText2.get() : null;
                // Only null hides nameText; an empty string still leaves it VISIBLE.
                int idxPrimaryTextGetValueViewVisibleViewGone = (AreaInfoPrimaryText1 == null) ? 1 : 0;
                if ((dirtyFlags & 0x3010L) != 0) {
                    dirtyFlags |= (idxPrimaryTextGetValueViewVisibleViewGone != 0) ? 0x20000L : 0x10000L;
                }
                // read (areaInfo.primaryText.getValue() == null) ? View.GONE : View.VISIBLE
                idxPrimaryTextGetValueViewGone = (idxPrimaryTextGetValueViewVisibleViewGone != 0) ? View.GONE : View.VISIBLE;
            } else {
                AreaInfoPrimaryText1 = null;
                idxPrimaryTextGetValueViewGone = 0;
            }

            if ((dirtyFlags & 0x3020L) != 0) {
                // read areaInfo != null ? areaInfo.exclusiveMode : null
                ObservableBoolean AreaInfoExclusiveMode = (areaInfo != null) ? areaInfo.exclusiveMode : null;
                updateRegistration(5, AreaInfoExclusiveMode);
                // exclusiveMode true shows the progress bar; false or a missing field gives GONE.
                boolean areaInfoExclusiveModeGetBooleanFalse = false;
                if (AreaInfoExclusiveMode != null) {
                    areaInfoExclusiveModeGetBooleanFalse = AreaInfoExclusiveMode.get();
                }
                if ((dirtyFlags & 0x3020L) != 0) {
                    dirtyFlags |= areaInfoExclusiveModeGetBooleanFalse ? 0x8000L : 0x4000L;
                }
                // read areaInfo.exclusiveMode.get() ? View.VISIBLE : View.GONE
                viewModelAreaInfoExclusiveModeIntViewGoneViewVisible = (areaInfoExclusiveModeGetBooleanFalse) ? View.VISIBLE : View.GONE;
            } else {
                viewModelAreaInfoExclusiveModeIntViewGoneViewVisible = 0;
            }

            if ((dirtyFlags & 0x3040L) != 0) {
                // read areaInfo != null ? areaInfo.saveTextColor : null
                ObservableInt AreaInfoSaveTextColor = (areaInfo != null) ? areaInfo.saveTextColor : null;
                updateRegistration(6, AreaInfoSaveTextColor);
                // Text and background colors default to 0 when areaInfo or the field is null.
                areaInfoSaveTextColorGetValueStringValue = 0;
                if (AreaInfoSaveTextColor != null) {
                    areaInfoSaveTextColorGetValueStringValue = AreaInfoSaveTextColor.get();
                }
            } else {
                areaInfoSaveTextColorGetValueStringValue = 0;
            }

            if ((dirtyFlags & 0x3080L) != 0) {
                // read areaInfo != null ? areaInfo.subHeaderColor : null
                ObservableInt AreaInfoSubHeaderColor = (areaInfo != null) ? areaInfo.subHeaderColor : null;
                updateRegistration(7, AreaInfoSubHeaderColor);
                areaInfoSubHeaderColorGetValue = 0;
                if (AreaInfoSubHeaderColor != null) {
                    areaInfoSubHeaderColorGetValue = AreaInfoSubHeaderColor.get();
                }
            } else {
                areaInfoSubHeaderColorGetValue = 0;
            }

            if ((dirtyFlags & 0x3100L) != 0) {
                // read areaInfo != null ? areaInfo.contentVisible : null
                ObservableBoolean AreaInfoContentVisible = (areaInfo != null) ? areaInfo.contentVisible : null;
                updateRegistration(8, AreaInfoContentVisible);
                // contentVisible is not applied as a visibility; it only switches
                // loadingIndicator's rotation on or off.
                areaInfoContentVisibleBooleanFalse = false;
                if (AreaInfoContentVisible != null) {
                    areaInfoContentVisibleBooleanFalse = AreaInfoContentVisible.get();
                }
            } else {
                areaInfoContentVisibleBooleanFalse = false;
            }

            if ((dirtyFlags & 0x3200L) != 0) {
                // read areaInfo != null ? areaInfo.secondaryEnabled : null
                ObservableBoolean AreaInfoSecondaryEnabled = (areaInfo != null) ? areaInfo.secondaryEnabled : null;
                updateRegistration(9, AreaInfoSecondaryEnabled);
                // secondaryEnabled sets codeText's visibility: VISIBLE when true, GONE when false
                // or missing.
                boolean areaInfoSecondaryEnabledGetBooleanFalse = false;
                if (AreaInfoSecondaryEnabled != null) {
                    areaInfoSecondaryEnabledGetBooleanFalse = AreaInfoSecondaryEnabled.get();
                }
                if ((dirtyFlags & 0x3200L) != 0) {
                    dirtyFlags |= areaInfoSecondaryEnabledGetBooleanFalse ? 0x200000L : 0x100000L;
                }
                // read areaInfo.secondaryEnabled.get() ? View.VISIBLE : View.GONE
                viewModelAreaInfoSecondaryEnabledIntViewGoneViewVisible = (areaInfoSecondaryEnabledGetBooleanFalse) ? View.VISIBLE : View.GONE;
            } else {
                viewModelAreaInfoSecondaryEnabledIntViewGoneViewVisible = 0;
            }

            if ((dirtyFlags & 0x3400L) != 0) {
                // read areaInfo != null ? areaInfo.backgroundColor : null
                ObservableInt AreaInfoBackgroundColor1 = (areaInfo != null) ? areaInfo.backgroundColor : null;
                updateRegistration(10, AreaInfoBackgroundColor1);
                areaInfoBackgroundColorGetValue = 0;
                if (AreaInfoBackgroundColor1 != null) {
                    areaInfoBackgroundColorGetValue = AreaInfoBackgroundColor1.get();
                }
            } else {
                areaInfoBackgroundColorGetValue = 0;
            }
        } else {
            // Reached only when just the view model bit changed; these defaults are never applied,
            // because every view test below except 0x2800 fails then.
            stringValue = null;
            AreaInfoPrimaryText1 = null;
            DelegateViewPresenterKtRetryEventCallback = null;
            detailsClickListenerAndroidxDatabindingEmptyDirtyFlags = null;
            areaInfoSecondaryValue2 = 0;
            viewModelAreaInfoExclusiveModeIntViewGoneViewVisible = 0;
            idxPrimaryTextGetValueViewGone = 0;
            areaInfoIconResourceGetValueIntElse = 0;
            areaInfoContentVisibleBooleanFalse = false;
            areaInfoSecondaryValueIdNullViewVisibleViewGone = 0;
            viewModelAreaInfoActionVisibleIntViewVisibleViewGone = 0;
            areaInfoSaveTextColorGetValueStringValue = 0;
            viewModelAreaInfoSecondaryEnabledIntViewGoneViewVisible = 0;
            areaInfoSubHeaderColorGetValue = 0;
            areaInfoBackgroundColorGetValue = 0;
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // Retry clicks go to loadingIndicator; details clicks go to both infoIcon and
            // nameText.
            this.loadingIndicator.setOnClickListener(DelegateViewPresenterKtRetryEventCallback);
            this.infoIcon.setOnClickListener(detailsClickListenerAndroidxDatabindingEmptyDirtyFlags);
            this.nameText.setOnClickListener(detailsClickListenerAndroidxDatabindingEmptyDirtyFlags);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            this.loadingIndicator.setRotating(areaInfoContentVisibleBooleanFalse);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            this.loadingIndicator.setImageResource(areaInfoIconResourceGetValueIntElse);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // convertColorToDrawable wraps the color int in a ColorDrawable that becomes the
            // root's background.
            ViewBindingAdapter.setBackground(this.parkingAreaRoot,
                    Converters.convertColorToDrawable(areaInfoBackgroundColorGetValue));
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            this.parkingAreaRoot.setVisibility(viewModelAreaInfoActionVisibleIntViewVisibleViewGone);
        }
        // The view model skips this layout's views and goes straight to the include, on its own
        // change or a full refresh.
        if ((dirtyFlags & 0x2800L) != 0) {
            this.parkingAreaInclude.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            this.infoIcon.setVisibility(areaInfoSecondaryValueIdNullViewVisibleViewGone);
            this.infoIcon.setImageResource(areaInfoSecondaryValue2);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            this.ladeogMiljoeapparatProgressbar.setVisibility(viewModelAreaInfoExclusiveModeIntViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, AreaInfoPrimaryText1);
            this.nameText.setVisibility(idxPrimaryTextGetValueViewGone);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            this.nameText.setTextColor(areaInfoSaveTextColorGetValueStringValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(this.codeText, stringValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            this.codeText.setTextColor(areaInfoSubHeaderColorGetValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            this.codeText.setVisibility(viewModelAreaInfoSecondaryEnabledIntViewGoneViewVisible);
        }
        // Runs the include's pending bindings after this binding's own, so both layouts update in
        // one pass.
        executeBindingsOn(parkingAreaInclude);
    }

    /**
     * Click listener that runs the active action of the areaInfo last bound.
     */
    public static class ParkingAreaDetailsClickListener implements View.OnClickListener {

        /**
         * Set in executeBindings before the listener is attached, and attached only while areaInfo
         * is non-null.
         */
        public InfoPopoverViewModel viewState;

        @Override
        public void onClick(View view) {
            // activeCallback may be null, and then the click does nothing.
            InfoPopoverViewModel.ActionCallback composeOnAction = viewState.activeCallback;
            if (composeOnAction != null) {
                composeOnAction.onAction();
            }
        }
    }

    public static class ParkingAreaRetryClickListener implements View.OnClickListener {

        /**
         * Set in executeBindings before the listener is attached, and attached only while areaInfo
         * is non-null.
         */
        public InfoPopoverViewModel viewState;

        @Override
        public void onClick(View view) {
            // Hands the click to areaInfo's notifyCallback.
            viewState.notifyCallback();
        }
    }
}
// flag mapping
//   flag 0 (0x1L): areaInfo.iconResource
//   flag 1 (0x2L): areaInfo.subtitle
//   flag 2 (0x4L): areaInfo.secondaryValue
//   flag 3 (0x8L): areaInfo.actionVisible
//   flag 4 (0x10L): areaInfo.primaryText
//   flag 5 (0x20L): areaInfo.exclusiveMode
//   flag 6 (0x40L): areaInfo.saveTextColor
//   flag 7 (0x80L): areaInfo.subHeaderColor
//   flag 8 (0x100L): areaInfo.contentVisible
//   flag 9 (0x200L): areaInfo.secondaryEnabled
//   flag 10 (0x400L): areaInfo.backgroundColor
//   flag 11 (0x800L): viewModel
//   flag 12 (0x1000L): areaInfo
//   flag 13 (0x2000L): null
//   flag 14 (0x4000L): areaInfo.exclusiveMode.get() ? View.VISIBLE : View.GONE
//   flag 15 (0x8000L): areaInfo.exclusiveMode.get() ? View.VISIBLE : View.GONE
//   flag 16 (0x10000L): (areaInfo != null ? areaInfo.primaryText.getValue() : null) == null ? View.GONE : View.VISIBLE
//   flag 17 (0x20000L): (areaInfo != null ? areaInfo.primaryText.getValue() : null) == null ? View.GONE : View.VISIBLE
//   flag 18 (0x40000L): areaInfo.secondaryValue.getValue() == null ? View.GONE : View.VISIBLE
//   flag 19 (0x80000L): areaInfo.secondaryValue.getValue() == null ? View.GONE : View.VISIBLE
//   flag 20 (0x100000L): areaInfo.secondaryEnabled.get() ? View.VISIBLE : View.GONE
//   flag 21 (0x200000L): areaInfo.secondaryEnabled.get() ? View.VISIBLE : View.GONE
//   flag 22 (0x400000L): areaInfo.actionVisible.get() ? View.VISIBLE : View.GONE
//   flag 23 (0x800000L): areaInfo.actionVisible.get() ? View.VISIBLE : View.GONE
