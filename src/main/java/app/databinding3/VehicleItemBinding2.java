/*
 * Binds a vehicle list row to a VehicleItemViewModel. It writes the car model and registration
 * number into two text views and the list icon into an image, attaches a press listener to an
 * inner layout, and owns the binding of an included divider layout. Bits in mDirtyFlags record
 * which of the three observables, the view model or a full invalidate changed, and executeBindings
 * consumes them to update only those views. Invalidation, pending-binding checks, the lifecycle
 * owner and each executeBindings pass are all passed on to the included divider binding.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import dk.ok.android.findtank.business.BR;

@SuppressWarnings("unchecked")
public class VehicleItemBinding2 extends VehicleItemBinding  {

    /**
     * 7 is the total slot count. The static block registers which layouts are included into which
     * slots.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Layout index 0 (the root) includes the divider layout at slot 5, so mapBindings puts
        // that layout's binding object into slot 5 rather than a plain view.
        sIncludes.setIncludes(0
            , new String[] {"divider_settings"}
            , new int[] {5}
            , new int[] {dk.ok.android.findtank.business.R.layout.divider_settings});
        // The edit_card view has an id but no bindings and is mapped to slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.edit_card, 6);
    }
    // views
    @Nullable
    public final DividerSettingsBinding mboundView5;
    /**
     * Layout from slot 1. It receives the onVehiclePressed click listener.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    // listeners
    public VehiclePressListener mViewModelOnVehiclePressedAndroidViewViewOnClickListener;

    public VehicleItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing both sIncludes and sViewsWithIds lets slot 5 hold the divider binding and slot 6
        // the id-only image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VehicleItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields, matching the three onFieldChange cases. The
        // superclass gets the text views from slots 4 and 3 and the images from slots 6 and 2.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            );
        this.nameText.setTag(null);
        this.plateText.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView5 = (DividerSettingsBinding) bindings[5];
        // Makes this binding the parent of the divider binding, so the child's rebinds are run
        // through this binding.
        setContainedBinding(this.mboundView5);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in each mask used in executeBindings (0x19, 0x18, 0x1a, 0x1c),
                // so it alone forces a full refresh.
                mDirtyFlags = 0x10L;
        }
        // The divider binding is invalidated too, so a full refresh covers both layouts.
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included divider also counts, even when this binding's own flags are
        // 0.
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is handled, and a wrong type under it throws ClassCastException. Bit 0x8 is
        // part of every mask, so a new view model refreshes all views and the listener. Other ids
        // return false.
        if (3 == variableId) {
            this.mViewModel = (shape.dk.okbil.pages.user.vehicles.VehicleItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included divider binding uses the same lifecycle owner as this
        // binding.
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the car model (bit 0x1), slot 1 the list icon (0x2) and slot 2 the
        // registration number (0x4). Each returns true only for BR._all.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCarModel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelListIcon((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelRegistrationNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCarModel(androidx.databinding.ObservableField<java.lang.String> ViewModelCarModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListIcon(androidx.databinding.ObservableField<java.lang.Integer> ViewModelListIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRegistrationNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelRegistrationNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock keeps changes made during this pass for the next
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.user.vehicles.VehicleItemViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> ViewModelCarModel = null;
        androidx.databinding.ObservableField<java.lang.Integer> ViewModelListIcon = null;
        java.lang.String viewModelCarModelGet = null;
        VehiclePressListener viewModelOnVehiclePressedAndroidViewViewOnClickListener = null;
        java.lang.String viewModelRegistrationNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelRegistrationNumber = null;
        int viewModelListIconGet = 0;

        // 0x1f covers bits 0 to 4. With none set, nothing is read, but the divider binding is
        // still executed at the end.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines the car model (0x1), the view model (0x8) and invalidateAll (0x10).
            // The result goes to nameText.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.carModel
                        ViewModelCarModel = viewModel.getCarModel();
                    }
                    updateRegistration(0, ViewModelCarModel);


                    if (ViewModelCarModel != null) {
                        // read viewModel.carModel.get()
                        viewModelCarModelGet = ViewModelCarModel.get();
                    }
            }
            // With a null view model the listener local stays null, and setOnClickListener(null)
            // below removes the row's press handler.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (viewModel != null) {

                        // read viewModel::onVehiclePressed
                        if (mViewModelOnVehiclePressedAndroidViewViewOnClickListener == null) {
                            mViewModelOnVehiclePressedAndroidViewViewOnClickListener = new VehiclePressListener();
                        }
                        viewModelOnVehiclePressedAndroidViewViewOnClickListener = mViewModelOnVehiclePressedAndroidViewViewOnClickListener;
                        viewModelOnVehiclePressedAndroidViewViewOnClickListener.value = viewModel;
                    }
            }
            // List icon (0x2). safeUnbox maps a missing observable or null value to 0, and
            // setImageResource(0) then leaves the icon without a drawable.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.listIcon
                        ViewModelListIcon = viewModel.getListIcon();
                    }
                    updateRegistration(1, ViewModelListIcon);


                    // read viewModel.listIcon.get()
                    viewModelListIconGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelListIcon != null ? ViewModelListIcon.get() : null);
            }
            // Registration number (0x4), written to plateText.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.registrationNumber
                        ViewModelRegistrationNumber = viewModel.getRegistrationNumber();
                    }
                    updateRegistration(2, ViewModelRegistrationNumber);


                    if (ViewModelRegistrationNumber != null) {
                        // read viewModel.registrationNumber.get()
                        viewModelRegistrationNumberGet = ViewModelRegistrationNumber.get();
                    }
            }
        }
        // The text updates run only when their own mask matches, so a change to one label leaves
        // the other untouched.
        if ((dirtyFlags & 0x1cL) != 0) {

			TextViewBindingAdapter.setText(this.plateText, viewModelRegistrationNumberGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

			TextViewBindingAdapter.setText(this.nameText, viewModelCarModelGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The same holder instance is reused across passes and only its value field is
            // re-pointed.
            this.mboundView1.setOnClickListener(viewModelOnVehiclePressedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

			// The Integer from listIcon is used as a drawable resource id.
			this.icon.setImageResource(viewModelListIconGet);
        }
        // Runs on every pass, even when this binding had nothing dirty, so the included divider
        // binding applies its own pending changes.
        executeBindingsOn(mboundView5);
    }
    // Listener Stub Implementations
    public static class VehiclePressListener implements android.view.View.OnClickListener {
        /**
         * Assigned in executeBindings before attachment. onClick passes the clicked view to
         * onVehiclePressed.
         */
        public shape.dk.okbil.pages.user.vehicles.VehicleItemViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onVehiclePressed(view); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.carModel
        flag 1 (0x2L): viewModel.listIcon
        flag 2 (0x4L): viewModel.registrationNumber
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
