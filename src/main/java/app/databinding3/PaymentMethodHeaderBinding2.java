/*
 * Shows a view model's observable header string in the TextView that is the layout's root.
 * executeBindings reads viewModel.header, registers it as observed field 0 and sets the text.
 * onChangeHeader sets 0x1 when that field changes, so the next rebind re-reads it. A header
 * change, a new view model and a full rebind all lead to the same read-and-set path.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class PaymentMethodHeaderBinding2 extends PaymentMethodHeaderBinding  {

    // views
    @NonNull
    public final android.widget.TextView mboundView0;

    public PaymentMethodHeaderBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id map, because only the root TextView is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private PaymentMethodHeaderBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields, and it matches the header registration at local id 0.
        super(bindingComponent, root, 1
            );
        mboundView0 = (android.widget.TextView) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, which is inside the 0x7 mask tested in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // 3 is the variable id for the view model. Any other id returns false and leaves the
        // binding unchanged.
        if (3 == variableId) {
            this.viewModel = (shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodHeaderViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(androidx.databinding.ObservableField<java.lang.String> Header, int fieldId) {
        // Only a whole-value change (BR._all) sets the header bit. Returning true makes the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodHeaderViewModel viewModel = this.viewModel;
        java.lang.String viewModelHeaderGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHeader = null;

        // All three bits share one path, so a header-only change (0x1) re-reads the view model
        // too.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.header
                    viewModelHeader = viewModel.getHeader();
                }
                // Registering under id 0 sends later header changes to onFieldChange case 0. A
                // null view model gives a null field, which drops the old registration.
                updateRegistration(0, viewModelHeader);


                if (viewModelHeader != null) {
                    // read viewModel.header.get()
                    viewModelHeaderGet = viewModelHeader.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or header passes null here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, viewModelHeaderGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.header
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
