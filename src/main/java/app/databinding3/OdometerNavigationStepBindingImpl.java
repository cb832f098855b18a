/*
 * Two-way binds an odometer step. Two edit texts show and edit the view model's odometer and
 * vehicle strings, and two layouts are shown or hidden by requiresOdometer and
 * requiresPlainTextVehicle. Both inputs share one editingEnabled switch, and two flags request
 * focus for either field. Seven observables occupy slots 0 to 6 and mark their own bit in
 * mDirtyFlags, as setVariable (0x80) and invalidateAll (0x100) also do; executeBindings then reads
 * and applies only the parts whose mask matches. User edits flow back through two inverse
 * listeners that copy the text into the model's observable fields, and these listeners are
 * attached on the full pass that the constructor starts.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.map.overlay.BindingAdapters;
import dk.ok.android.findtank.business.BR;

public class OdometerNavigationStepBindingImpl extends OdometerNavigationStepBinding   {

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x100 before
     * any pass runs.
     */
    public long mDirtyFlags = -1L;
    /**
     * Layout shown only while requiresOdometer is true, and hidden when the model is null.
     */
    @NonNull
    public final LinearLayout mboundView1;
    /**
     * Odometer input: its text comes from odometerValue, edits go back through
     * odometerValueAttrChanged, and focus follows requestFocusOdometer.
     */
    @NonNull
    public final EditText mboundView2;
    /**
     * Layout shown only while requiresPlainTextVehicle is true, and hidden when the model is null.
     */
    @NonNull
    public final LinearLayout mboundView3;
    /**
     * Vehicle input: its text comes from vehicleValue, edits go back through
     * vehicleValueAttrChanged, and focus follows requestFocusVehicle.
     */
    @NonNull
    public final EditText mboundView4;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener odometerValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher on mboundView2 after each edit. It reads mViewModel when it
        // fires, so a model set later receives edits without the listener being attached again.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getOdometerValue()
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel viewModel = mViewModel;
            // viewModel.getOdometerValue()
            androidx.databinding.ObservableField<java.lang.String> viewModelOdometerValue = null;
            // viewModel.getOdometerValue() != null
            boolean viewModelOdometerValueJavaLangObjectNull = false;



            // If there is no model or no odometerValue observable, the edit is dropped and the
            // typed text stays only in the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOdometerValue = viewModel.getOdometerValue();

                viewModelOdometerValueJavaLangObjectNull = (viewModelOdometerValue) != (null);
                if (viewModelOdometerValueJavaLangObjectNull) {




                    // Setting the observable notifies slot 1, which marks 0x2, so the next pass
                    // calls setText with the same string; the text adapter skips that write when
                    // the contents are unchanged, so the edit does not loop back into the view.
                    viewModelOdometerValue.set(text);
                }
            }
        }
    };
    public androidx.databinding.InverseBindingListener vehicleValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Does the same write-back for mboundView4 into vehicleValue, with slot 3 and bit 0x8 in
        // place of slot 1 and bit 0x2.
        @Override
        public void onChange() {
            // Writes the edited text back into viewModel.getVehicleValue()
            String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getVehicleValue()
            androidx.databinding.ObservableField<java.lang.String> viewModelVehicleValue = null;
            // viewModel
            shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel viewModel = mViewModel;
            // viewModel.getVehicleValue() != null
            boolean viewModelVehicleValueJavaLangObjectNull = false;



            // A null model or a null vehicleValue observable drops the edit in the same way.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVehicleValue = viewModel.getVehicleValue();

                viewModelVehicleValueJavaLangObjectNull = (viewModelVehicleValue) != (null);
                if (viewModelVehicleValueJavaLangObjectNull) {




                    viewModelVehicleValue.set(text);
                }
            }
        }
    };

    public OdometerNavigationStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views: the root at index 0 and the four bound children at indexes 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private OdometerNavigationStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven matches the observable slots 0 to 6 that onFieldChange switches on.
        super(bindingComponent, root, 7
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which sets every view and attaches both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone selects every block, because each read and apply mask includes it;
                // it also replaces the initial -1.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 3 is the view model
        if (3 == variableId) {
            // Bit 0x80 is in every read mask, so a new model re-reads and re-registers all seven
            // observables, but it is not in the 0x100 watcher block. Ids other than 3 change
            // nothing and return false.
            this.mViewModel = (shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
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
        // only a change of all properties (field id 0) marks the observable dirty
        switch (localFieldId) {
            // Each slot n marks bit 1 << n; for example, slot 4 (requestFocusVehicle) marks 0x10.
            // Returning true reports that a rebind is needed.
            case 0 :
                // viewModel.requiresPlainTextVehicle
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // viewModel.odometerValue
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2 :
                // viewModel.requiresOdometer
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3 :
                // viewModel.vehicleValue
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            case 4 :
                // viewModel.requestFocusVehicle
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            case 5 :
                // viewModel.editingEnabled
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            case 6 :
                // viewModel.requestFocusOdometer
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
        }
        // Slots outside 0 to 6 never mark anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a change made during this pass
            // schedule another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getRequiresPlainTextVehicle()
        androidx.databinding.ObservableBoolean viewModelRequiresPlainTextVehicle = null;
        // viewModel.editingEnabled
        androidx.databinding.ObservableBoolean viewModelEditingEnabled = null;
        // viewModel.editingEnabled value
        boolean viewModelEditingEnabled1 = false;
        // viewModel
        shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel viewModel = mViewModel;
        // viewModel.getOdometerValue()
        androidx.databinding.ObservableField<java.lang.String> viewModelOdometerValue = null;
        // viewModel.getRequestFocusVehicle()
        androidx.databinding.ObservableBoolean viewModelRequestFocusVehicle = null;
        // viewModel.getRequiresOdometer()
        androidx.databinding.ObservableBoolean viewModelRequiresOdometer = null;
        // viewModel.requiresPlainTextVehicle
        boolean viewModelRequiresPlainTextVehicle1 = false;
        // viewModel.getVehicleValue()
        androidx.databinding.ObservableField<java.lang.String> viewModelVehicleValue = null;
        // viewModel.requestFocusVehicle
        boolean viewModelRequestFocusVehicle1 = false;
        // viewModel.getRequestFocusOdometer()
        androidx.databinding.ObservableBoolean viewModelRequestFocusOdometer = null;
        // viewModel.odometerValue
        java.lang.String viewModelOdometerValueGet = null;
        int viewModelRequiresOdometerViewVISIBLEViewGONE = 0;
        // viewModel.requiresOdometer
        boolean viewModelRequiresOdometer1 = false;
        int viewModelRequiresPlainTextVehicleViewVISIBLEViewGONE = 0;
        // viewModel.requestFocusOdometer
        boolean viewModelRequestFocusOdometer1 = false;
        // viewModel.vehicleValue
        java.lang.String viewModelVehicleValueGet = null;

        // 0x1ff is bits 0 to 8, so any slot change, a new model or a full invalidate enters the
        // read phase. With a null model every string reads as null and every boolean as false.
        if (((dirtyFlags & 0x1ffL) != 0)) {
                // Each read mask is the slot's own bit plus 0x180, here 0x1 | 0x180 = 0x181, so a
                // single slot change re-reads only that observable. Example: typing into the
                // vehicle field sets only 0x8, which matches 0x188 and none of the other masks.
                if ((dirtyFlags & 0x181L) != 0) {
                        // read viewModel.getRequiresPlainTextVehicle()
                        viewModelRequiresPlainTextVehicle = viewModel != null ? viewModel.getRequiresPlainTextVehicle() : null;
                        // Re-registering moves slot 0 to whichever observable the current model
                        // returns, dropping the listener on the previous one.
                        updateRegistration(0, viewModelRequiresPlainTextVehicle);
                        // read viewModel.requiresPlainTextVehicle
                        viewModelRequiresPlainTextVehicle1 = viewModelRequiresPlainTextVehicle != null ? viewModelRequiresPlainTextVehicle.get() : false;
                    if((dirtyFlags & 0x181L) != 0) {
                        if(viewModelRequiresPlainTextVehicle1) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    // read viewModel.requiresPlainTextVehicle ? View.VISIBLE : View.GONE
                    viewModelRequiresPlainTextVehicleViewVISIBLEViewGONE = ((viewModelRequiresPlainTextVehicle1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        // read viewModel.getOdometerValue()
                        viewModelOdometerValue = viewModel != null ? viewModel.getOdometerValue() : null;
                        updateRegistration(1, viewModelOdometerValue);
                        // read viewModel.odometerValue
                        viewModelOdometerValueGet = viewModelOdometerValue != null ? viewModelOdometerValue.get() : null;
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        // read viewModel.getRequiresOdometer()
                        viewModelRequiresOdometer = viewModel != null ? viewModel.getRequiresOdometer() : null;
                        updateRegistration(2, viewModelRequiresOdometer);
                        // read viewModel.requiresOdometer
                        viewModelRequiresOdometer1 = viewModelRequiresOdometer != null ? viewModelRequiresOdometer.get() : false;
                    if((dirtyFlags & 0x184L) != 0) {
                        if(viewModelRequiresOdometer1) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read viewModel.requiresOdometer ? View.VISIBLE : View.GONE
                    viewModelRequiresOdometerViewVISIBLEViewGONE = ((viewModelRequiresOdometer1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x188L) != 0) {
                        // read viewModel.getVehicleValue()
                        viewModelVehicleValue = viewModel != null ? viewModel.getVehicleValue() : null;
                        updateRegistration(3, viewModelVehicleValue);
                        // read viewModel.vehicleValue
                        viewModelVehicleValueGet = viewModelVehicleValue != null ? viewModelVehicleValue.get() : null;
                }
                if ((dirtyFlags & 0x190L) != 0) {
                        // read viewModel.getRequestFocusVehicle()
                        viewModelRequestFocusVehicle = viewModel != null ? viewModel.getRequestFocusVehicle() : null;
                        updateRegistration(4, viewModelRequestFocusVehicle);
                        // read viewModel.requestFocusVehicle
                        viewModelRequestFocusVehicle1 = viewModelRequestFocusVehicle != null ? viewModelRequestFocusVehicle.get() : false;
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        // read viewModel.editingEnabled
                        viewModelEditingEnabled = viewModel != null ? viewModel.editingEnabled : null;
                        updateRegistration(5, viewModelEditingEnabled);
                        viewModelEditingEnabled1 = viewModelEditingEnabled != null ? viewModelEditingEnabled.get() : false;
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                        // read viewModel.getRequestFocusOdometer()
                        viewModelRequestFocusOdometer = viewModel != null ? viewModel.getRequestFocusOdometer() : null;
                        updateRegistration(6, viewModelRequestFocusOdometer);
                        // read viewModel.requestFocusOdometer
                        viewModelRequestFocusOdometer1 = viewModelRequestFocusOdometer != null ? viewModelRequestFocusOdometer.get() : false;
                }
        }
        // batch finished

        if ((dirtyFlags & 0x1a0L) != 0) {

                // One flag drives both inputs, so the odometer and vehicle fields are always
                // enabled or disabled together; a null model disables both.
                this.mboundView2.setEnabled(viewModelEditingEnabled1);
                this.mboundView4.setEnabled(viewModelEditingEnabled1);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                // Receives the current requestFocusOdometer value, which is false when the model
                // or the observable is null.
                BindingAdapters.requestFocusIfNeeded(this.mboundView2, viewModelRequestFocusOdometer1);
        }
        if ((dirtyFlags & 0x182L) != 0) {

                // Runs only for 0x2, 0x80 or 0x100, so a pass caused by another slot never
                // rewrites the odometer text.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelOdometerValueGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {

                // Watchers are attached only when 0x100 is set, as on the pass the constructor
                // starts. A new model (0x80) does not attach them again, because both listeners
                // look up mViewModel when they fire.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, odometerValueAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, vehicleValueAttrChanged);
        }
        if ((dirtyFlags & 0x181L) != 0) {

                // mboundView3 is GONE unless requiresPlainTextVehicle is true, and a null model
                // hides it.
                this.mboundView3.setVisibility(viewModelRequiresPlainTextVehicleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

                BindingAdapters.requestFocusIfNeeded(this.mboundView4, viewModelRequestFocusVehicle1);
        }
        if ((dirtyFlags & 0x188L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelVehicleValueGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

                // Example: requiresOdometer false gives GONE for mboundView1 and true gives
                // VISIBLE; the 0x184 mask limits this to slot 2, a new model or a full pass.
                this.mboundView1.setVisibility(viewModelRequiresOdometerViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.requiresPlainTextVehicle
        flag 1 (0x2L): viewModel.odometerValue
        flag 2 (0x4L): viewModel.requiresOdometer
        flag 3 (0x8L): viewModel.vehicleValue
        flag 4 (0x10L): viewModel.requestFocusVehicle
        flag 5 (0x20L): viewModel.editingEnabled
        flag 6 (0x40L): viewModel.requestFocusOdometer
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.requiresOdometer ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.requiresOdometer ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.requiresPlainTextVehicle ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.requiresPlainTextVehicle ? View.VISIBLE : View.GONE
    flag mapping end*/
}
