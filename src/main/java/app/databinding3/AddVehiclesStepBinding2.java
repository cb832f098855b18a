/*
 * Binds a vehicle entry form to one view model, held in addVehiclesStepViewModel, in both
 * directions. Eleven observable fields of the view model are registered by slot index. A change to
 * any of them sets one bit in mDirtyFlags and asks for a rebind, and executeBindings then
 * refreshes only the views that depend on that bit. Replacing the view model through setVariable
 * sets bit 0x800, and invalidateAll sets bit 0x1000; either one refreshes every view. In the other
 * direction, text watchers installed on a full bind copy the text of six views back into the
 * matching view model fields.
 */
package app.databinding3;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.map.overlay.BindingAdapters;
import shape.dk.okbil.pages.user.vehicles.AddVehiclesViewModelProviderStepViewModel;
import dk.ok.android.findtank.business.BR;

/**
 * Holds the view references that mapBindings finds, six inverse listeners and the pending-change
 * bits. The view model field and scrollView are inherited, since they are used here but not
 * declared here.
 */
public class AddVehiclesStepBinding2 extends app.databinding3.AddVehiclesStepBinding  {

    // views
    @NonNull
    public final EditText licencePlateEditText;
    /**
     * Its visibility follows vehicleFuelType. It is GONE when the text is null or empty and
     * VISIBLE otherwise.
     */
    @NonNull
    public final LinearLayout fuelTypeContainer;
    /**
     * Declared as a plain TextView, yet it still gets a text watcher. So text that the binding
     * itself sets on it is also copied back into vehicleFuelType.
     */
    @NonNull
    public final TextView fuelTypeText;
    /**
     * VISIBLE only while carDetailsLoaded is true. It is GONE when the view model or that field is
     * null.
     */
    @NonNull
    public final LinearLayout carDetailsLayout;
    /**
     * Visibility follows showBrand: VISIBLE when true, GONE when false or missing.
     */
    @NonNull
    public final LinearLayout brandLayout;
    /**
     * Whether it takes focus from touch follows vehicleDetailsEditable, not editable.
     */
    @NonNull
    public final EditText brandEditText;
    @NonNull
    public final EditText modelEditText;
    /**
     * Visibility follows showVariant: VISIBLE when true, GONE when false or missing.
     */
    @NonNull
    public final LinearLayout variantLayout;
    @NonNull
    public final EditText variantEditText;
    /**
     * GONE when vehicleProductionYear is null or empty, VISIBLE otherwise.
     */
    @NonNull
    public final LinearLayout productionYearLayout;
    /**
     * A TextView with a text watcher, so text set on it by the binding is written back to
     * vehicleProductionYear.
     */
    @NonNull
    public final TextView productionYearText;
    // Inverse Binding Event Handlers
    public InverseBindingListener licencePlateListener = new InverseBindingListener() {

        // Called by the text watcher after the licence plate text changes, and stores the text in
        // licencePlate. If the view model or its licencePlate field is null, the text is dropped
        // and nothing else happens. Storing the text notifies this binding through slot 3, so a
        // rebind follows. TextViewBindingAdapter.setText then finds the same text already shown
        // and leaves the view alone, which stops the round trip from looping.
        @Override
        public void onChange() {
            // getTextString returns the view's current text as a String.
            String textValue = TextViewBindingAdapter.getTextString(licencePlateEditText);
            // addVehiclesStepViewModel.licencePlate != null
            boolean addVehiclesStepViewModelLicencePlateJavaLangObjectNull = false;
            // addVehiclesStepViewModel != null
            boolean addVehiclesStepViewModelJavaLangObjectNull = false;
            // addVehiclesStepViewModel.licencePlate
            ObservableField<String> addVehiclesStepViewModelLicencePlate = null;
            // addVehiclesStepViewModel
            AddVehiclesViewModelProviderStepViewModel addVehiclesStepViewModel = AddVehiclesStepBinding2.this.addVehiclesStepViewModel;

            // The view model is looked up when the event fires, not captured when the watcher was
            // installed. After setVariable swaps it, the same listener writes into the new one.
            addVehiclesStepViewModelJavaLangObjectNull = (addVehiclesStepViewModel) != (null);
            if (addVehiclesStepViewModelJavaLangObjectNull) {

                addVehiclesStepViewModelLicencePlate = addVehiclesStepViewModel.getLicencePlate();

                addVehiclesStepViewModelLicencePlateJavaLangObjectNull = (addVehiclesStepViewModelLicencePlate) != (null);
                if (addVehiclesStepViewModelLicencePlateJavaLangObjectNull) {

                    addVehiclesStepViewModelLicencePlate.set(textValue);
                }
            }
        }
    };
    /**
     * Copies fuelTypeText into vehicleFuelType under the same two null guards. When
     * executeBindings sets new text on fuelTypeText, this watcher fires and writes that text
     * straight back into vehicleFuelType, the field it was read from.
     */
    public InverseBindingListener fuelTypeListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(fuelTypeText);
            // addVehiclesStepViewModel.vehicleFuelType != null
            boolean addVehiclesStepViewModelVehicleFuelTypeJavaLangObjectNull = false;
            // addVehiclesStepViewModel != null
            boolean addVehiclesStepViewModelJavaLangObjectNull = false;
            // addVehiclesStepViewModel.vehicleFuelType
            ObservableField<String> addVehiclesStepViewModelVehicleFuelType = null;
            // addVehiclesStepViewModel
            AddVehiclesViewModelProviderStepViewModel addVehiclesStepViewModel = AddVehiclesStepBinding2.this.addVehiclesStepViewModel;

            addVehiclesStepViewModelJavaLangObjectNull = (addVehiclesStepViewModel) != (null);
            if (addVehiclesStepViewModelJavaLangObjectNull) {

                addVehiclesStepViewModelVehicleFuelType = addVehiclesStepViewModel.getVehicleFuelType();

                addVehiclesStepViewModelVehicleFuelTypeJavaLangObjectNull = (addVehiclesStepViewModelVehicleFuelType) != (null);
                if (addVehiclesStepViewModelVehicleFuelTypeJavaLangObjectNull) {

                    addVehiclesStepViewModelVehicleFuelType.set(textValue);
                }
            }
        }
    };
    /**
     * Copies brandEditText into vehicleBrand. A missing view model or a missing vehicleBrand field
     * discards the text.
     */
    public InverseBindingListener brandListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(brandEditText);
            // addVehiclesStepViewModel
            AddVehiclesViewModelProviderStepViewModel addVehiclesStepViewModel = AddVehiclesStepBinding2.this.addVehiclesStepViewModel;
            // addVehiclesStepViewModel != null
            boolean addVehiclesStepViewModelJavaLangObjectNull = false;
            // addVehiclesStepViewModel.vehicleBrand
            ObservableField<String> addVehiclesStepViewModelVehicleBrand = null;
            // addVehiclesStepViewModel.vehicleBrand != null
            boolean addVehiclesStepViewModelVehicleBrandJavaLangObjectNull = false;

            addVehiclesStepViewModelJavaLangObjectNull = (addVehiclesStepViewModel) != (null);
            if (addVehiclesStepViewModelJavaLangObjectNull) {

                addVehiclesStepViewModelVehicleBrand = addVehiclesStepViewModel.getVehicleBrand();

                addVehiclesStepViewModelVehicleBrandJavaLangObjectNull = (addVehiclesStepViewModelVehicleBrand) != (null);
                if (addVehiclesStepViewModelVehicleBrandJavaLangObjectNull) {

                    addVehiclesStepViewModelVehicleBrand.set(textValue);
                }
            }
        }
    };
    /**
     * Copies modelEditText into vehicleModel. Setting the field raises slot 0, bit 0x1, which
     * later refreshes only modelEditText.
     */
    public InverseBindingListener modelListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(modelEditText);
            // addVehiclesStepViewModel
            AddVehiclesViewModelProviderStepViewModel addVehiclesStepViewModel = AddVehiclesStepBinding2.this.addVehiclesStepViewModel;
            // addVehiclesStepViewModel.vehicleModel != null
            boolean addVehiclesStepViewModelVehicleModelJavaLangObjectNull = false;
            // addVehiclesStepViewModel != null
            boolean addVehiclesStepViewModelJavaLangObjectNull = false;
            // addVehiclesStepViewModel.vehicleModel
            ObservableField<String> addVehiclesStepViewModelVehicleModel = null;

            addVehiclesStepViewModelJavaLangObjectNull = (addVehiclesStepViewModel) != (null);
            if (addVehiclesStepViewModelJavaLangObjectNull) {

                addVehiclesStepViewModelVehicleModel = addVehiclesStepViewModel.getVehicleModel();

                addVehiclesStepViewModelVehicleModelJavaLangObjectNull = (addVehiclesStepViewModelVehicleModel) != (null);
                if (addVehiclesStepViewModelVehicleModelJavaLangObjectNull) {

                    addVehiclesStepViewModelVehicleModel.set(textValue);
                }
            }
        }
    };
    /**
     * Copies variantEditText into vehicleVariant, with the same null handling as the other
     * listeners.
     */
    public InverseBindingListener variantListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(variantEditText);
            // addVehiclesStepViewModel.vehicleVariant
            ObservableField<String> addVehiclesStepViewModelVehicleVariant = null;
            // addVehiclesStepViewModel
            AddVehiclesViewModelProviderStepViewModel addVehiclesStepViewModel = AddVehiclesStepBinding2.this.addVehiclesStepViewModel;
            // addVehiclesStepViewModel.vehicleVariant != null
            boolean addVehiclesStepViewModelVehicleVariantJavaLangObjectNull = false;
            // addVehiclesStepViewModel != null
            boolean addVehiclesStepViewModelJavaLangObjectNull = false;

            addVehiclesStepViewModelJavaLangObjectNull = (addVehiclesStepViewModel) != (null);
            if (addVehiclesStepViewModelJavaLangObjectNull) {

                addVehiclesStepViewModelVehicleVariant = addVehiclesStepViewModel.getVehicleVariant();

                addVehiclesStepViewModelVehicleVariantJavaLangObjectNull = (addVehiclesStepViewModelVehicleVariant) != (null);
                if (addVehiclesStepViewModelVehicleVariantJavaLangObjectNull) {

                    addVehiclesStepViewModelVehicleVariant.set(textValue);
                }
            }
        }
    };
    /**
     * Copies productionYearText into vehicleProductionYear. Clearing the text makes the field
     * empty, and the next rebind then hides productionYearLayout.
     */
    public InverseBindingListener productionYearListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(productionYearText);
            // addVehiclesStepViewModel
            AddVehiclesViewModelProviderStepViewModel addVehiclesStepViewModel = AddVehiclesStepBinding2.this.addVehiclesStepViewModel;
            // addVehiclesStepViewModel != null
            boolean addVehiclesStepViewModelJavaLangObjectNull = false;
            // addVehiclesStepViewModel.vehicleProductionYear != null
            boolean addVehiclesStepViewModelVehicleProductionYearJavaLangObjectNull = false;
            // addVehiclesStepViewModel.vehicleProductionYear
            ObservableField<String> addVehiclesStepViewModelVehicleProductionYear = null;

            addVehiclesStepViewModelJavaLangObjectNull = (addVehiclesStepViewModel) != (null);
            if (addVehiclesStepViewModelJavaLangObjectNull) {

                addVehiclesStepViewModelVehicleProductionYear = addVehiclesStepViewModel.getVehicleProductionYear();

                addVehiclesStepViewModelVehicleProductionYearJavaLangObjectNull = (addVehiclesStepViewModelVehicleProductionYear) != (null);
                if (addVehiclesStepViewModelVehicleProductionYearJavaLangObjectNull) {

                    addVehiclesStepViewModelVehicleProductionYear.set(textValue);
                }
            }
        }
    };
    /**
     * Pending-change bits, always read and written under synchronized(this). Bits 0x1 to 0x400
     * match slots 0 to 10, with bit = 1 << slot; for example slot 6, vehicleBrand, is 0x40. Bit
     * 0x800 means the view model was replaced and 0x1000 means everything is invalid. The field
     * starts at -1, all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x1000.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated layout and returns an array of 12 views indexed by binding
     * slot. The private constructor below picks them out by index.
     */
    public AddVehiclesStepBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, null));
    }

    private AddVehiclesStepBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 11 is the number of observable slots this binding can register, one for each case in
        // onFieldChange (0 to 10). bindings[0] is the root scroll view handed to the parent.
        super(bindingComponent, root, 11
            , (NestedScrollView) bindings[0]);
        // Clearing each tag removes the marker the layout carried so that mapBindings could locate
        // the view.
        this.scrollView.setTag(null);
        this.licencePlateEditText = (EditText) bindings[1];
        this.licencePlateEditText.setTag(null);
        // Slots do not follow declaration order: fuelTypeContainer and fuelTypeText take the last
        // two indices, 10 and 11.
        this.fuelTypeContainer = (LinearLayout) bindings[10];
        this.fuelTypeContainer.setTag(null);
        this.fuelTypeText = (TextView) bindings[11];
        this.fuelTypeText.setTag(null);
        this.carDetailsLayout = (LinearLayout) bindings[2];
        this.carDetailsLayout.setTag(null);
        this.brandLayout = (LinearLayout) bindings[3];
        this.brandLayout.setTag(null);
        this.brandEditText = (EditText) bindings[4];
        this.brandEditText.setTag(null);
        this.modelEditText = (EditText) bindings[5];
        this.modelEditText.setTag(null);
        this.variantLayout = (LinearLayout) bindings[6];
        this.variantLayout.setTag(null);
        this.variantEditText = (EditText) bindings[7];
        this.variantEditText.setTag(null);
        this.productionYearLayout = (LinearLayout) bindings[8];
        this.productionYearLayout.setTag(null);
        this.productionYearText = (TextView) bindings[9];
        this.productionYearText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind. Until it runs, no view shows view model data and no text
        // watcher is installed.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x1000 instead of OR-ing it in. That bit is part of every update
     * mask in executeBindings, so the next pass refreshes all views and also reruns the focus
     * request and the watcher setup.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set. executeBindings clears all bits at the start of each pass.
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
     * Accepts only variable id 3 and casts the value to the view model type; a value of another
     * type throws ClassCastException, while null is accepted. It sets bit 0x800, which every view
     * model mask includes. notifyPropertyChanged(3) informs observers of this binding, and
     * requestRebind schedules executeBindings. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            this.addVehiclesStepViewModel = (AddVehiclesViewModelProviderStepViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Dispatches on the slot index that executeBindings passed to updateRegistration. These
     * numbers must stay in step with those calls and with the count of 11 given to the parent
     * constructor. Returning true asks the base class for a rebind; unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddVehiclesStepViewModelVehicleModel((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeAddVehiclesStepViewModelVehicleProductionYear((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeAddVehiclesStepViewModelShowVariant((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeAddVehiclesStepViewModelLicencePlate((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeAddVehiclesStepViewModelVehicleDetailsEditable((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeAddVehiclesStepViewModelShowBrand((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeAddVehiclesStepViewModelVehicleBrand((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeAddVehiclesStepViewModelCarDetailsLoaded((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeAddVehiclesStepViewModelEditable((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeAddVehiclesStepViewModelVehicleVariant((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeAddVehiclesStepViewModelVehicleFuelType((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for BR._all, the whole-field change that ObservableField.set reports. Any
     * other field id is ignored and no rebind is requested.
     */
    private boolean onChangeAddVehiclesStepViewModelVehicleModel(ObservableField<String> AddVehiclesStepViewModelVehicleModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes productionYearLayout visibility and productionYearText.
     */
    private boolean onChangeAddVehiclesStepViewModelVehicleProductionYear(ObservableField<String> AddVehiclesStepViewModelVehicleProductionYear, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes variantLayout visibility.
     */
    private boolean onChangeAddVehiclesStepViewModelShowVariant(ObservableBoolean AddVehiclesStepViewModelShowVariant, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes the licence plate text.
     */
    private boolean onChangeAddVehiclesStepViewModelLicencePlate(ObservableField<String> AddVehiclesStepViewModelLicencePlate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes focusable-in-touch-mode on the brand, model and variant fields.
     */
    private boolean onChangeAddVehiclesStepViewModelVehicleDetailsEditable(ObservableBoolean AddVehiclesStepViewModelVehicleDetailsEditable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes brandLayout visibility.
     */
    private boolean onChangeAddVehiclesStepViewModelShowBrand(ObservableBoolean AddVehiclesStepViewModelShowBrand, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes brandEditText text.
     */
    private boolean onChangeAddVehiclesStepViewModelVehicleBrand(ObservableField<String> AddVehiclesStepViewModelVehicleBrand, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes carDetailsLayout visibility.
     */
    private boolean onChangeAddVehiclesStepViewModelCarDetailsLoaded(ObservableBoolean AddVehiclesStepViewModelCarDetailsLoaded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes whether licencePlateEditText is enabled.
     */
    private boolean onChangeAddVehiclesStepViewModelEditable(ObservableBoolean AddVehiclesStepViewModelEditable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes variantEditText text.
     */
    private boolean onChangeAddVehiclesStepViewModelVehicleVariant(ObservableField<String> AddVehiclesStepViewModelVehicleVariant, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes fuelTypeContainer visibility and fuelTypeText text.
     */
    private boolean onChangeAddVehiclesStepViewModelVehicleFuelType(ObservableField<String> AddVehiclesStepViewModelVehicleFuelType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First it reads from the view model each value whose mask meets the
     * snapshot of dirty bits, re-registering every observable it reads. Then it pushes those
     * values into views under the same masks. Each mask is 0x1800 plus one field bit, so a
     * replaced view model or a full invalidation refreshes everything, while a single field change
     * touches only its own views.
     */
    @Override
    public void executeBindings() {
        // The flags are taken and cleared under the lock. A change reported while this pass runs
        // sets fresh bits and gets a later pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> addVehiclesStepViewModelVehicleModel = null;
        String addVehiclesStepViewModelVehicleModelGetValue = null;
        TextView.OnEditorActionListener addVehiclesStepViewModelDoneListener = null;
        String addVehiclesStepViewModelVehicleProductionYearGetValue = null;
        ObservableField<String> addVehiclesStepViewModelVehicleProductionYear = null;
        boolean addVehiclesStepViewModelVehicleProductionYearIsEmpty = false;
        int addVehiclesStepViewModelProductionYearViewGONEViewVISIBLE = 0;
        ObservableBoolean addVehiclesStepViewModelShowVariant = null;
        boolean addVehiclesStepViewModelShowVariantGet = false;
        int addVehiclesStepViewModelShowVariantViewVISIBLEViewGONE = 0;
        String addVehiclesStepViewModelLicencePlateGetValue = null;
        ObservableField<String> addVehiclesStepViewModelLicencePlate = null;
        ObservableBoolean addVehiclesStepViewModelVehicleDetailsEditable = null;
        boolean addVehiclesStepViewModelVehicleDetailsEditableGet = false;
        ObservableBoolean addVehiclesStepViewModelShowBrand = null;
        boolean addVehiclesStepViewModelShowBrandGet = false;
        int addVehiclesStepViewModelShowBrandViewVISIBLEViewGONE = 0;
        ObservableField<String> addVehiclesStepViewModelVehicleBrand = null;
        String addVehiclesStepViewModelVehicleBrandGetValue = null;
        ObservableBoolean addVehiclesStepViewModelCarDetailsLoaded = null;
        boolean addVehiclesStepViewModelCarDetailsLoadedGet = false;
        int addVehiclesStepViewModelCarDetailsLoadedViewVISIBLEViewGONE = 0;
        ObservableBoolean addVehiclesStepViewModelEditable = null;
        boolean addVehiclesStepViewModelEditableGet = false;
        ObservableField<String> addVehiclesStepViewModelVehicleVariant = null;
        String addVehiclesStepViewModelVehicleVariantGetValue = null;
        ObservableField<String> addVehiclesStepViewModelVehicleFuelType = null;
        String addVehiclesStepViewModelVehicleFuelTypeGetValue = null;
        boolean addVehiclesStepViewModelVehicleFuelTypeIsEmpty = false;
        int addVehiclesStepViewModelFuelTypeViewGONEViewVISIBLE = 0;
        // Read once, so both phases work on the same view model.
        AddVehiclesViewModelProviderStepViewModel addVehiclesStepViewModel = AddVehiclesStepBinding2.this.addVehiclesStepViewModel;

        // 0x1fff covers all 13 request bits. With none set, no value is read.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Example: vehicleModel.set sets only bit 0x1. The snapshot 0x1 passes this test,
            // since 0x1 & 0x1801 is non-zero, but fails every other one, so only modelEditText
            // gets new text.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.vehicleModel
                        addVehiclesStepViewModelVehicleModel = addVehiclesStepViewModel.getVehicleModel();
                    }
                    // Moves slot 0's listener onto the field the view model returns now and drops
                    // the old registration; null simply unregisters. This is how changes in a
                    // swapped-in view model reach this binding.
                    updateRegistration(0, addVehiclesStepViewModelVehicleModel);


                    // A null view model or null field leaves the text null, which empties
                    // modelEditText.
                    if (addVehiclesStepViewModelVehicleModel != null) {
                        // read addVehiclesStepViewModel.vehicleModel.get()
                        addVehiclesStepViewModelVehicleModelGetValue = addVehiclesStepViewModelVehicleModel.get();
                    }
            }
            // Null or empty production year text selects GONE and any other text selects VISIBLE.
            // With no view model the value is null, so the layout is hidden.
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.vehicleProductionYear
                        addVehiclesStepViewModelVehicleProductionYear = addVehiclesStepViewModel.getVehicleProductionYear();
                    }
                    updateRegistration(1, addVehiclesStepViewModelVehicleProductionYear);


                    if (addVehiclesStepViewModelVehicleProductionYear != null) {
                        // read addVehiclesStepViewModel.vehicleProductionYear.get()
                        addVehiclesStepViewModelVehicleProductionYearGetValue = addVehiclesStepViewModelVehicleProductionYear.get();
                    }


                    // read TextUtils.isEmpty(addVehiclesStepViewModel.vehicleProductionYear.get())
                    addVehiclesStepViewModelVehicleProductionYearIsEmpty = TextUtils.isEmpty(addVehiclesStepViewModelVehicleProductionYearGetValue);
                // Records in the local snapshot only which side of the visibility choice was
                // taken; mDirtyFlags is not changed here.
                if((dirtyFlags & 0x1802L) != 0) {
                    if(addVehiclesStepViewModelVehicleProductionYearIsEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read TextUtils.isEmpty(addVehiclesStepViewModel.vehicleProductionYear.get()) ? View.GONE : View.VISIBLE
                    addVehiclesStepViewModelProductionYearViewGONEViewVISIBLE = addVehiclesStepViewModelVehicleProductionYearIsEmpty ? View.GONE : View.VISIBLE;
            }
            // showVariant true gives VISIBLE. False, or a missing view model or field, gives GONE.
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.showVariant
                        addVehiclesStepViewModelShowVariant = addVehiclesStepViewModel.getShowVariant();
                    }
                    updateRegistration(2, addVehiclesStepViewModelShowVariant);


                    if (addVehiclesStepViewModelShowVariant != null) {
                        // read addVehiclesStepViewModel.showVariant.get()
                        addVehiclesStepViewModelShowVariantGet = addVehiclesStepViewModelShowVariant.get();
                    }
                if((dirtyFlags & 0x1804L) != 0) {
                    if(addVehiclesStepViewModelShowVariantGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read addVehiclesStepViewModel.showVariant.get() ? View.VISIBLE : View.GONE
                    addVehiclesStepViewModelShowVariantViewVISIBLEViewGONE = addVehiclesStepViewModelShowVariantGet ? View.VISIBLE : View.GONE;
            }
            // A missing view model or field gives null, which clears the licence plate text.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.licencePlate
                        addVehiclesStepViewModelLicencePlate = addVehiclesStepViewModel.getLicencePlate();
                    }
                    updateRegistration(3, addVehiclesStepViewModelLicencePlate);


                    if (addVehiclesStepViewModelLicencePlate != null) {
                        // read addVehiclesStepViewModel.licencePlate.get()
                        addVehiclesStepViewModelLicencePlateGetValue = addVehiclesStepViewModelLicencePlate.get();
                    }
            }
            // doneListener is read as a plain value and is not registered. It is picked up only
            // when the view model is replaced or everything is invalidated, never when the view
            // model changes it on its own.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.doneListener
                        addVehiclesStepViewModelDoneListener = addVehiclesStepViewModel.getDoneListener();
                    }
            }
            // Defaults to false when the view model or field is missing, so the three detail
            // fields do not take focus from touch.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.vehicleDetailsEditable
                        addVehiclesStepViewModelVehicleDetailsEditable = addVehiclesStepViewModel.isVehicleDetailsEditable();
                    }
                    updateRegistration(4, addVehiclesStepViewModelVehicleDetailsEditable);


                    if (addVehiclesStepViewModelVehicleDetailsEditable != null) {
                        // read addVehiclesStepViewModel.vehicleDetailsEditable.get()
                        addVehiclesStepViewModelVehicleDetailsEditableGet = addVehiclesStepViewModelVehicleDetailsEditable.get();
                    }
            }
            // Same VISIBLE or GONE rule as showVariant, with false as the default.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.showBrand
                        addVehiclesStepViewModelShowBrand = addVehiclesStepViewModel.getShowBrand();
                    }
                    updateRegistration(5, addVehiclesStepViewModelShowBrand);


                    if (addVehiclesStepViewModelShowBrand != null) {
                        // read addVehiclesStepViewModel.showBrand.get()
                        addVehiclesStepViewModelShowBrandGet = addVehiclesStepViewModelShowBrand.get();
                    }
                if((dirtyFlags & 0x1820L) != 0) {
                    if(addVehiclesStepViewModelShowBrandGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read addVehiclesStepViewModel.showBrand.get() ? View.VISIBLE : View.GONE
                    addVehiclesStepViewModelShowBrandViewVISIBLEViewGONE = addVehiclesStepViewModelShowBrandGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.vehicleBrand
                        addVehiclesStepViewModelVehicleBrand = addVehiclesStepViewModel.getVehicleBrand();
                    }
                    updateRegistration(6, addVehiclesStepViewModelVehicleBrand);


                    if (addVehiclesStepViewModelVehicleBrand != null) {
                        // read addVehiclesStepViewModel.vehicleBrand.get()
                        addVehiclesStepViewModelVehicleBrandGetValue = addVehiclesStepViewModelVehicleBrand.get();
                    }
            }
            // false, including when the view model is missing, hides the whole car details block.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.carDetailsLoaded
                        addVehiclesStepViewModelCarDetailsLoaded = addVehiclesStepViewModel.getCarDetailsLoaded();
                    }
                    updateRegistration(7, addVehiclesStepViewModelCarDetailsLoaded);


                    if (addVehiclesStepViewModelCarDetailsLoaded != null) {
                        // read addVehiclesStepViewModel.carDetailsLoaded.get()
                        addVehiclesStepViewModelCarDetailsLoadedGet = addVehiclesStepViewModelCarDetailsLoaded.get();
                    }
                if((dirtyFlags & 0x1880L) != 0) {
                    if(addVehiclesStepViewModelCarDetailsLoadedGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read addVehiclesStepViewModel.carDetailsLoaded.get() ? View.VISIBLE : View.GONE
                    addVehiclesStepViewModelCarDetailsLoadedViewVISIBLEViewGONE = addVehiclesStepViewModelCarDetailsLoadedGet ? View.VISIBLE : View.GONE;
            }
            // Defaults to false, so without a view model the licence plate field is disabled.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.editable
                        addVehiclesStepViewModelEditable = addVehiclesStepViewModel.isEditable();
                    }
                    updateRegistration(8, addVehiclesStepViewModelEditable);


                    if (addVehiclesStepViewModelEditable != null) {
                        // read addVehiclesStepViewModel.editable.get()
                        addVehiclesStepViewModelEditableGet = addVehiclesStepViewModelEditable.get();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.vehicleVariant
                        addVehiclesStepViewModelVehicleVariant = addVehiclesStepViewModel.getVehicleVariant();
                    }
                    updateRegistration(9, addVehiclesStepViewModelVehicleVariant);


                    if (addVehiclesStepViewModelVehicleVariant != null) {
                        // read addVehiclesStepViewModel.vehicleVariant.get()
                        addVehiclesStepViewModelVehicleVariantGetValue = addVehiclesStepViewModelVehicleVariant.get();
                    }
            }
            // Uses the same emptiness rule as production year. Null or empty fuel type text hides
            // fuelTypeContainer.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (addVehiclesStepViewModel != null) {
                        // read addVehiclesStepViewModel.vehicleFuelType
                        addVehiclesStepViewModelVehicleFuelType = addVehiclesStepViewModel.getVehicleFuelType();
                    }
                    updateRegistration(10, addVehiclesStepViewModelVehicleFuelType);


                    if (addVehiclesStepViewModelVehicleFuelType != null) {
                        // read addVehiclesStepViewModel.vehicleFuelType.get()
                        addVehiclesStepViewModelVehicleFuelTypeGetValue = addVehiclesStepViewModelVehicleFuelType.get();
                    }


                    // read TextUtils.isEmpty(addVehiclesStepViewModel.vehicleFuelType.get())
                    addVehiclesStepViewModelVehicleFuelTypeIsEmpty = TextUtils.isEmpty(addVehiclesStepViewModelVehicleFuelTypeGetValue);
                if((dirtyFlags & 0x1c00L) != 0) {
                    if(addVehiclesStepViewModelVehicleFuelTypeIsEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read TextUtils.isEmpty(addVehiclesStepViewModel.vehicleFuelType.get()) ? View.GONE : View.VISIBLE
                    addVehiclesStepViewModelFuelTypeViewGONEViewVISIBLE = addVehiclesStepViewModelVehicleFuelTypeIsEmpty ? View.GONE : View.VISIBLE;
            }
        }
        // Second phase: each view update uses the same mask as the read that produced its value,
        // so no view receives a default left by a block that did not run.
        if ((dirtyFlags & 0x1900L) != 0) {

                this.licencePlateEditText.setEnabled(addVehiclesStepViewModelEditableGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // TextViewBindingAdapter.setText skips the view when its text already equals the
            // value. This ends the round trip started by licencePlateListener.
            TextViewBindingAdapter.setText(this.licencePlateEditText, addVehiclesStepViewModelLicencePlateGetValue);
        }
        // Runs only under bit 0x1000, so a plain setVariable does not redo it. The listeners fetch
        // the current view model each time they fire.
        if ((dirtyFlags & 0x1000L) != 0) {

            // Called with a fixed true, and only on a full invalidation.
            BindingAdapters.requestFocusIfNeeded(this.licencePlateEditText, true);
            TextViewBindingAdapter.setTextWatcher(this.licencePlateEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, licencePlateListener);
            TextViewBindingAdapter.setTextWatcher(this.fuelTypeText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, fuelTypeListener);
            TextViewBindingAdapter.setTextWatcher(this.brandEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, brandListener);
            TextViewBindingAdapter.setTextWatcher(this.modelEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, modelListener);
            TextViewBindingAdapter.setTextWatcher(this.variantEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, variantListener);
            TextViewBindingAdapter.setTextWatcher(this.productionYearText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, productionYearListener);
        }
        // Sets the editor action listener from doneListener; it is null when the view model is
        // missing.
        if ((dirtyFlags & 0x1800L) != 0) {

                BindingAdapters.setOnEditorActionListener(this.licencePlateEditText, addVehiclesStepViewModelDoneListener);
        }
        // Visibility and text come from one read of vehicleFuelType, so the container and its text
        // always agree.
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.fuelTypeContainer.setVisibility(addVehiclesStepViewModelFuelTypeViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.fuelTypeText, addVehiclesStepViewModelVehicleFuelTypeGetValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            this.carDetailsLayout.setVisibility(addVehiclesStepViewModelCarDetailsLoadedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            this.brandLayout.setVisibility(addVehiclesStepViewModelShowBrandViewVISIBLEViewGONE);
        }
        // vehicleDetailsEditable controls only whether brand, model and variant take focus from
        // touch. The licence plate uses editable and setEnabled instead.
        if ((dirtyFlags & 0x1810L) != 0) {

            this.brandEditText.setFocusableInTouchMode(addVehiclesStepViewModelVehicleDetailsEditableGet);
            this.modelEditText.setFocusableInTouchMode(addVehiclesStepViewModelVehicleDetailsEditableGet);
            this.variantEditText.setFocusableInTouchMode(addVehiclesStepViewModelVehicleDetailsEditableGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            TextViewBindingAdapter.setText(this.brandEditText, addVehiclesStepViewModelVehicleBrandGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            TextViewBindingAdapter.setText(this.modelEditText, addVehiclesStepViewModelVehicleModelGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            this.variantLayout.setVisibility(addVehiclesStepViewModelShowVariantViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            TextViewBindingAdapter.setText(this.variantEditText, addVehiclesStepViewModelVehicleVariantGetValue);
        }
        // Visibility and text both come from the same production year value, so an empty value
        // hides the layout and also sets empty text.
        if ((dirtyFlags & 0x1802L) != 0) {

            this.productionYearLayout.setVisibility(addVehiclesStepViewModelProductionYearViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.productionYearText, addVehiclesStepViewModelVehicleProductionYearGetValue);
        }
    }
}
