/*
 * Binds the views of a vehicle-editing screen to an EditVehiclesViewModelProviderStepViewModel in
 * both directions. Nine observables of the view model (six text fields and three booleans) each
 * own one bit in mDirtyFlags, and two more bits stand for the view model variable (0x200) and a
 * full refresh (0x400). Change callbacks and setVariable only set bits and ask for a rebind.
 * executeBindings later snapshots and clears those bits and pushes only the affected values into
 * the views. In the other direction, six text-change listeners write what the user types back into
 * the matching ObservableField, and a shared DeleteClickListener forwards taps on the card view to
 * the view model while the editable flag decides whether that card is clickable.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.vehicles.EditVehiclesViewModelProviderStepViewModel;

/**
 * Holds the concrete views taken from the inflated layout plus the dirty-flag state. The view
 * model reference mViewModel and the scrollView and txtBlockCard fields come from
 * EditVehiclesStepBinding.
 */
public class EditVehiclesStepBindingImpl extends EditVehiclesStepBinding {

    /**
     * Maps view ids that carry no binding expressions to their slot in the bindings array so
     * mapBindings can place them. Here that is only txtBlockCard, which the constructor then reads
     * from slot 12.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 12 is the last of the 13 slots the public constructor asks mapBindings for, so
        // slots 0 to 11 hold the tagged bound views.
        sViewsWithIds.put(R.id.txtBlockCard, 12);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView11;
    /**
     * Row whose visibility follows viewModel.showModel: VISIBLE when true, GONE when false.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView2;
    /**
     * Row whose visibility follows viewModel.showVariant in the same way.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView5;
    /**
     * Row shown only while the production year text is non-empty; the constructor fills it from
     * binding slot 7.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView9;
    /**
     * Row shown only while the fuel type text is non-empty; the constructor fills it from binding
     * slot 9.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView7;
    // variables
    public DeleteClickListener mViewModelDeleteButtonPressedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener licencePlateTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after the user edits licencePlateText, once setTextWatcher has installed this
        // listener. It copies the view's current text into viewModel.licencePlate, so the view
        // model sees typed input without any extra wiring.
        @Override
        public void onChange() {
            // Inverse of viewModel.licencePlate.get()
            //         is viewModel.licencePlate.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(licencePlateText);
            // viewModel
            EditVehiclesViewModelProviderStepViewModel viewModel = mViewModel;
            // viewModel.licencePlate != null
            boolean viewModelLicencePlateJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.licencePlate
            androidx.databinding.ObservableField<java.lang.String> viewModelLicencePlate = null;

            // When no view model is set yet, or the view model returns a null field, the typed
            // text is dropped and nothing is thrown.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelLicencePlate = viewModel.getLicencePlate();

                viewModelLicencePlateJavaLangObjectNull = (viewModelLicencePlate) != (null);
                if (viewModelLicencePlateJavaLangObjectNull) {
                    // Setting the field makes it notify its callbacks. That notification comes
                    // back through onFieldChange slot 5, sets bit 0x20 and rebinds
                    // licencePlateText with the same text.
                    viewModelLicencePlate.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back as the licence plate listener, from fuelTypeText into
     * viewModel.vehicleFuelType. The echoed notification arrives as slot 8 (bit 0x100), which also
     * recomputes whether the fuel type row is visible.
     */
    public androidx.databinding.InverseBindingListener fuelTypeTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vehicleFuelType.get()
            //         is viewModel.vehicleFuelType.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fuelTypeText);
            // viewModel.vehicleFuelType
            androidx.databinding.ObservableField<java.lang.String> viewModelVehicleFuelType = null;
            // viewModel.vehicleFuelType != null
            boolean viewModelVehicleFuelTypeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EditVehiclesViewModelProviderStepViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelVehicleFuelType = viewModel.getVehicleFuelType();

                viewModelVehicleFuelTypeJavaLangObjectNull = (viewModelVehicleFuelType) != (null);
                if (viewModelVehicleFuelTypeJavaLangObjectNull) {
                    viewModelVehicleFuelType.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes brandText back into viewModel.vehicleBrand; the resulting notification returns as
     * slot 1, bit 0x2.
     */
    public androidx.databinding.InverseBindingListener brandTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vehicleBrand.get()
            //         is viewModel.vehicleBrand.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(brandText);
            // viewModel
            EditVehiclesViewModelProviderStepViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.vehicleBrand
            androidx.databinding.ObservableField<java.lang.String> viewModelVehicleBrand = null;
            // viewModel.vehicleBrand != null
            boolean viewModelVehicleBrandJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelVehicleBrand = viewModel.getVehicleBrand();

                viewModelVehicleBrandJavaLangObjectNull = (viewModelVehicleBrand) != (null);
                if (viewModelVehicleBrandJavaLangObjectNull) {
                    viewModelVehicleBrand.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes modelText back into viewModel.vehicleModel; the resulting notification returns as
     * slot 0, bit 0x1.
     */
    public androidx.databinding.InverseBindingListener modelTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vehicleModel.get()
            //         is viewModel.vehicleModel.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(modelText);
            // viewModel.vehicleModel != null
            boolean viewModelVehicleModelJavaLangObjectNull = false;
            // viewModel.vehicleModel
            androidx.databinding.ObservableField<java.lang.String> viewModelVehicleModel = null;
            // viewModel
            EditVehiclesViewModelProviderStepViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelVehicleModel = viewModel.getVehicleModel();

                viewModelVehicleModelJavaLangObjectNull = (viewModelVehicleModel) != (null);
                if (viewModelVehicleModelJavaLangObjectNull) {
                    viewModelVehicleModel.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes variantText back into viewModel.vehicleVariant; the resulting notification returns as
     * slot 7, bit 0x80.
     */
    public androidx.databinding.InverseBindingListener variantTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vehicleVariant.get()
            //         is viewModel.vehicleVariant.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(variantText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.vehicleVariant != null
            boolean viewModelVehicleVariantJavaLangObjectNull = false;
            // viewModel
            EditVehiclesViewModelProviderStepViewModel viewModel = mViewModel;
            // viewModel.vehicleVariant
            androidx.databinding.ObservableField<java.lang.String> viewModelVehicleVariant = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelVehicleVariant = viewModel.getVehicleVariant();

                viewModelVehicleVariantJavaLangObjectNull = (viewModelVehicleVariant) != (null);
                if (viewModelVehicleVariantJavaLangObjectNull) {
                    viewModelVehicleVariant.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes productionYearText back into viewModel.vehicleProductionYear as a plain String with
     * no parsing. The notification returns as slot 2, bit 0x4, which also recomputes the
     * production year row's visibility.
     */
    public androidx.databinding.InverseBindingListener productionYearTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vehicleProductionYear.get()
            //         is viewModel.vehicleProductionYear.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(productionYearText);
            // viewModel.vehicleProductionYear != null
            boolean viewModelVehicleProductionYearJavaLangObjectNull = false;
            // viewModel
            EditVehiclesViewModelProviderStepViewModel viewModel = mViewModel;
            // viewModel.vehicleProductionYear
            androidx.databinding.ObservableField<java.lang.String> viewModelVehicleProductionYear = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelVehicleProductionYear = viewModel.getVehicleProductionYear();

                viewModelVehicleProductionYearJavaLangObjectNull = (viewModelVehicleProductionYear) != (null);
                if (viewModelVehicleProductionYearJavaLangObjectNull) {
                    viewModelVehicleProductionYear.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Two-way bound to viewModel.licencePlate: executeBindings sets it under bit 0x20, and
     * licencePlateTextandroidTextAttrChanged writes it back.
     */
    @NonNull
    public final android.widget.TextView licencePlateText;
    /**
     * Two-way bound to viewModel.vehicleFuelType under bit 0x100; its emptiness also drives
     * mboundView7.
     */
    @NonNull
    public final android.widget.TextView fuelTypeText;
    /**
     * Two-way bound to viewModel.vehicleBrand under bit 0x2.
     */
    @NonNull
    public final android.widget.TextView brandText;
    /**
     * Two-way bound to viewModel.vehicleModel under bit 0x1.
     */
    @NonNull
    public final android.widget.TextView modelText;
    /**
     * Two-way bound to viewModel.vehicleVariant under bit 0x80.
     */
    @NonNull
    public final android.widget.TextView variantText;
    /**
     * Two-way bound to viewModel.vehicleProductionYear under bit 0x4; its emptiness also drives
     * mboundView9.
     */
    @NonNull
    public final android.widget.TextView productionYearText;
    /**
     * Bit set of pending updates. Bits 0x1 to 0x100 stand for the nine observables in
     * onFieldChange slot order, 0x200 for the view model variable and 0x400 for a full refresh. It
     * starts as all ones, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces it with 0x400. Every read and write of it happens under
     * synchronized(this).
     */
    public long mDirtyFlags = -1L;

    /**
     * Inflation path: mapBindings walks the root view and fills a 13-slot array with the tagged
     * views and the id-mapped txtBlockCard, and the private constructor then unpacks that array.
     */
    public EditVehiclesStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private EditVehiclesStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 tells the base class how many observable slots to allocate, matching the slots 0
        // to 8 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 9
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[12]
            );
        // Tags on bound views only let mapBindings find them. Clearing each tag after the cast
        // leaves the view's tag free for other code.
        this.scrollView.setTag(null);
        this.licencePlateText = (android.widget.TextView) bindings[1];
        this.licencePlateText.setTag(null);
        this.fuelTypeText = (android.widget.TextView) bindings[10];
        this.fuelTypeText.setTag(null);
        this.mboundView11 = (androidx.cardview.widget.CardView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.brandText = (android.widget.TextView) bindings[3];
        this.brandText.setTag(null);
        this.modelText = (android.widget.TextView) bindings[4];
        this.modelText.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.variantText = (android.widget.TextView) bindings[6];
        this.variantText.setTag(null);
        // mboundView9 takes slot 7 and mboundView7 takes slot 9. executeBindings sets mboundView9
        // from the production year and mboundView7 from the fuel type, so the slot each field
        // reads decides which row each value controls.
        this.mboundView9 = (android.widget.LinearLayout) bindings[7];
        this.mboundView9.setTag(null);
        this.productionYearText = (android.widget.TextView) bindings[8];
        this.productionYearText.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[9];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first full pass, which installs the text watchers and fills every view.
        // Without it nothing would be bound until some observable changed.
        invalidateAll();
    }

    /**
     * Forces a full refresh. Assigning 0x400 instead of OR-ing still covers any pending change,
     * because every update mask in executeBindings (0x601 through 0x700) contains 0x400.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        // requestRebind schedules executeBindings instead of running it on the spot, so the actual
        // view work happens in a later binding pass.
        requestRebind();
    }

    /**
     * True while any bit is still waiting for executeBindings, which resets the field to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 3. Any other id leaves the binding unchanged and returns false, so
     * the caller can tell the variable was not recognised.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // The cast throws ClassCastException for an object of another type. Null is accepted,
            // and every later read then falls back to null, false or empty values.
            this.mViewModel = (EditVehiclesViewModelProviderStepViewModel) variable;
            synchronized(this) {
                // Bit 0x200 is part of every update mask, so a new view model makes
                // executeBindings re-read and re-register all nine observables, moving the
                // listeners off the old ones.
                mDirtyFlags |= 0x200L;
            }
            // The binding is itself observable, so this lets its own observers know the viewModel
            // property changed.
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Called when a registered observable changes. localFieldId is the slot passed to
     * updateRegistration in executeBindings: 0 vehicleModel, 1 vehicleBrand, 2
     * vehicleProductionYear, 3 showModel, 4 showVariant, 5 licencePlate, 6 editable, 7
     * vehicleVariant, 8 vehicleFuelType. Returning true asks the base class to schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVehicleModel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelVehicleBrand((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelVehicleProductionYear((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowModel((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelShowVariant((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelLicencePlate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelEditable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelVehicleVariant((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelVehicleFuelType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot reports no change, so nothing is rebound.
        return false;
    }
    /**
     * Each handler below sets the single dirty bit of its observable, 1 shifted left by the slot
     * number. It does so only for BR._all, the id these observable fields send when their value is
     * set; any other field id is ignored. Example: slot 5 sets 1 << 5 = 0x20.
     */
    private boolean onChangeViewModelVehicleModel(androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleBrand(androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleBrand, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleProductionYear(androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleProductionYear, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 gives 1 << 3 = 0x8, which later drives mboundView2's visibility.
     */
    private boolean onChangeViewModelShowModel(androidx.databinding.ObservableBoolean ViewModelShowModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 gives 0x10, which later drives mboundView5's visibility.
     */
    private boolean onChangeViewModelShowVariant(androidx.databinding.ObservableBoolean ViewModelShowVariant, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLicencePlate(androidx.databinding.ObservableField<java.lang.String> ViewModelLicencePlate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 gives 0x40, which also re-runs setOnClick so the card's clickability follows the new
     * editable value.
     */
    private boolean onChangeViewModelEditable(androidx.databinding.ObservableBoolean ViewModelEditable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVehicleVariant(androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleVariant, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 gives 0x100, which updates both fuelTypeText and mboundView7's visibility.
     */
    private boolean onChangeViewModelVehicleFuelType(androidx.databinding.ObservableField<java.lang.String> ViewModelVehicleFuelType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Performs the actual view updates. Each observable has a block guarded by its own mask, made
     * of its bit plus 0x200 and 0x400, so the block reruns when that observable, the view model or
     * everything is dirty. Example: after only the brand changes, dirtyFlags is 0x2; 0x2 & 0x602
     * is non-zero but 0x2 & 0x601 is zero, so only brandText is read and rewritten.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives while views are being
        // updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVehicleModelGet = null;
        boolean viewModelShowModelGet = false;
        int viewModelShowModelViewVISIBLEViewGONE = 0;
        boolean viewModelShowVariantGet = false;
        int viewModelShowVariantViewVISIBLEViewGONE = 0;
        java.lang.String viewModelVehicleFuelTypeGet = null;
        DeleteClickListener viewModelDeleteButtonPressedAndroidViewViewOnClickListener = null;
        boolean viewModelEditableGet = false;
        java.lang.String viewModelVehicleProductionYearGet = null;
        boolean viewModelVehicleProductionYearStringIsEmpty = false;
        int viewModelVehicleProductionYearStringIsEmptyViewGoneViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelVehicleModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVehicleBrand = null;
        java.lang.String viewModelVehicleVariantGet = null;
        androidx.databinding.ObservableBoolean viewModelShowModel = null;
        androidx.databinding.ObservableBoolean viewModelShowVariant = null;
        java.lang.String viewModelVehicleBrandGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVehicleFuelType = null;
        boolean viewModelVehicleFuelTypeStringIsEmpty = false;
        int viewModelVehicleFuelTypeStringIsEmptyViewGoneViewVISIBLE = 0;
        // Read once, so every block in this pass works with the same view model even if
        // setVariable runs meanwhile.
        EditVehiclesViewModelProviderStepViewModel viewModel = mViewModel;
        java.lang.String viewModelLicencePlateGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLicencePlate = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVehicleVariant = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVehicleProductionYear = null;
        androidx.databinding.ObservableBoolean viewModelEditable = null;

        // 0x7ff covers bits 0x1 through 0x400, so a snapshot with none of them set skips all
        // reads.
        if ((dirtyFlags & 0x7ffL) != 0) {

            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleModel
                        viewModelVehicleModel = viewModel.getVehicleModel();
                    }
                    // updateRegistration runs even with a null field, so a listener left on a
                    // previous field in slot 0 is removed when the view model changes or goes
                    // away. The same holds for every slot below.
                    updateRegistration(0, viewModelVehicleModel);

                    if (viewModelVehicleModel != null) {
                        // read viewModel.vehicleModel.get()
                        viewModelVehicleModelGet = viewModelVehicleModel.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleBrand
                        viewModelVehicleBrand = viewModel.getVehicleBrand();
                    }
                    updateRegistration(1, viewModelVehicleBrand);

                    if (viewModelVehicleBrand != null) {
                        // read viewModel.vehicleBrand.get()
                        viewModelVehicleBrandGet = viewModelVehicleBrand.get();
                    }
            }
            // Besides the text, this block derives its row's visibility. TextUtils.isEmpty is true
            // for null or "", which gives View.GONE; a value such as "2015" gives View.VISIBLE.
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleProductionYear
                        viewModelVehicleProductionYear = viewModel.getVehicleProductionYear();
                    }
                    updateRegistration(2, viewModelVehicleProductionYear);

                    if (viewModelVehicleProductionYear != null) {
                        // read viewModel.vehicleProductionYear.get()
                        viewModelVehicleProductionYearGet = viewModelVehicleProductionYear.get();
                    }

                    // read android.text.TextUtils.isEmpty(viewModel.vehicleProductionYear.get())
                    viewModelVehicleProductionYearStringIsEmpty = android.text.TextUtils.isEmpty(viewModelVehicleProductionYearGet);
                if((dirtyFlags & 0x604L) != 0) {
                    if(viewModelVehicleProductionYearStringIsEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read android.text.TextUtils.isEmpty(viewModel.vehicleProductionYear.get()) ? View.GONE : View.VISIBLE
                    viewModelVehicleProductionYearStringIsEmptyViewGoneViewVISIBLE = ((viewModelVehicleProductionYearStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // showModel maps true to VISIBLE and false to GONE. A missing view model or field
            // leaves the default false, which also hides the row.
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showModel
                        viewModelShowModel = viewModel.getShowModel();
                    }
                    updateRegistration(3, viewModelShowModel);

                    if (viewModelShowModel != null) {
                        // read viewModel.showModel.get()
                        viewModelShowModelGet = viewModelShowModel.get();
                    }
                if((dirtyFlags & 0x608L) != 0) {
                    if(viewModelShowModelGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read viewModel.showModel.get() ? View.VISIBLE : View.GONE
                    viewModelShowModelViewVISIBLEViewGONE = ((viewModelShowModelGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same mapping for showVariant, which drives mboundView5.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showVariant
                        viewModelShowVariant = viewModel.getShowVariant();
                    }
                    updateRegistration(4, viewModelShowVariant);

                    if (viewModelShowVariant != null) {
                        // read viewModel.showVariant.get()
                        viewModelShowVariantGet = viewModelShowVariant.get();
                    }
                if((dirtyFlags & 0x610L) != 0) {
                    if(viewModelShowVariantGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read viewModel.showVariant.get() ? View.VISIBLE : View.GONE
                    viewModelShowVariantViewVISIBLEViewGONE = ((viewModelShowVariantGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The licence plate block only reads text; no visibility depends on it.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.licencePlate
                        viewModelLicencePlate = viewModel.getLicencePlate();
                    }
                    updateRegistration(5, viewModelLicencePlate);

                    if (viewModelLicencePlate != null) {
                        // read viewModel.licencePlate.get()
                        viewModelLicencePlateGet = viewModelLicencePlate.get();
                    }
            }
            // Editable and the delete listener share one block because setOnClick needs both
            // values together.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editable
                        viewModelEditable = viewModel.isEditable();
                        // reuse one click listener, pointed at the current view model
                        viewModelDeleteButtonPressedAndroidViewViewOnClickListener = this.mViewModelDeleteButtonPressedAndroidViewViewOnClickListener;
                        // Only one DeleteClickListener is created per binding. Later passes
                        // retarget it by updating value, so no new object is allocated on each
                        // rebind.
                        if (viewModelDeleteButtonPressedAndroidViewViewOnClickListener == null) {
                            viewModelDeleteButtonPressedAndroidViewViewOnClickListener = new DeleteClickListener();
                            this.mViewModelDeleteButtonPressedAndroidViewViewOnClickListener = viewModelDeleteButtonPressedAndroidViewViewOnClickListener;
                        }
                        // When viewModel is null this block is skipped, the local listener stays
                        // null, and setOnClick then receives null.
                        viewModelDeleteButtonPressedAndroidViewViewOnClickListener.value = viewModel;
                    }
                    // editable stays false when the view model or field is missing, which leaves
                    // the card unclickable.
                    updateRegistration(6, viewModelEditable);

                    if (viewModelEditable != null) {
                        // read viewModel.editable.get()
                        viewModelEditableGet = viewModelEditable.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleVariant
                        viewModelVehicleVariant = viewModel.getVehicleVariant();
                    }
                    updateRegistration(7, viewModelVehicleVariant);

                    if (viewModelVehicleVariant != null) {
                        // read viewModel.vehicleVariant.get()
                        viewModelVehicleVariantGet = viewModelVehicleVariant.get();
                    }
            }
            // Like the production year block, this hides its row when the fuel type text is null
            // or empty.
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.vehicleFuelType
                        viewModelVehicleFuelType = viewModel.getVehicleFuelType();
                    }
                    updateRegistration(8, viewModelVehicleFuelType);

                    if (viewModelVehicleFuelType != null) {
                        // read viewModel.vehicleFuelType.get()
                        viewModelVehicleFuelTypeGet = viewModelVehicleFuelType.get();
                    }

                    // read android.text.TextUtils.isEmpty(viewModel.vehicleFuelType.get())
                    viewModelVehicleFuelTypeStringIsEmpty = android.text.TextUtils.isEmpty(viewModelVehicleFuelTypeGet);
                if((dirtyFlags & 0x700L) != 0) {
                    if(viewModelVehicleFuelTypeStringIsEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read android.text.TextUtils.isEmpty(viewModel.vehicleFuelType.get()) ? View.GONE : View.VISIBLE
                    viewModelVehicleFuelTypeStringIsEmptyViewGoneViewVISIBLE = ((viewModelVehicleFuelTypeStringIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // The apply phase repeats each mask so views are touched only for dirty values. Locals
        // from skipped blocks keep their defaults and are never written to a view.
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licencePlateText, viewModelLicencePlateGet);
        }
        // Text watchers are installed only on a full refresh (bit 0x400), that is after
        // invalidateAll. The null before, on and after arguments mean only the inverse listener is
        // told about edits.
        if ((dirtyFlags & 0x400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.licencePlateText, null, null, null, licencePlateTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fuelTypeText, null, null, null, fuelTypeTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.brandText, null, null, null, brandTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.modelText, null, null, null, modelTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.variantText, null, null, null, variantTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.productionYearText, null, null, null, productionYearTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fuelTypeText, viewModelVehicleFuelTypeGet);
            // mboundView7 shows the fuel type row only while fuelTypeText has text.
            this.mboundView7.setVisibility(viewModelVehicleFuelTypeStringIsEmptyViewGoneViewVISIBLE);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // ViewBindingAdapter.setOnClick attaches the listener and sets the card's clickable
            // state from editable, so a non-editable card keeps the listener but does not respond
            // to taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView11, viewModelDeleteButtonPressedAndroidViewViewOnClickListener, viewModelEditableGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // mboundView2 follows showModel.
            this.mboundView2.setVisibility(viewModelShowModelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brandText, viewModelVehicleBrandGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modelText, viewModelVehicleModelGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // mboundView5 follows showVariant.
            this.mboundView5.setVisibility(viewModelShowVariantViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.variantText, viewModelVehicleVariantGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // mboundView9 is hidden while the production year is empty, and its text view is
            // refreshed in the same pass.
            this.mboundView9.setVisibility(viewModelVehicleProductionYearStringIsEmptyViewGoneViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productionYearText, viewModelVehicleProductionYearGet);
        }
    }

    /**
     * Static, so it holds no reference to the binding, only to the view model in value.
     * executeBindings overwrites value whenever bit 0x40, 0x200 or 0x400 is set and a view model
     * is present.
     */
    public static class DeleteClickListener implements android.view.View.OnClickListener {
        public EditVehiclesViewModelProviderStepViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the view model's deleteButtonPressed. executeBindings
            // assigns value before handing the listener to setOnClick.
            this.value.deleteButtonPressed(view);
        }
    }
}
