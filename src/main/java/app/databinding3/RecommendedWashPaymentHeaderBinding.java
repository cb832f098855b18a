/*
 * Binds a header text view to an observable string held by a payment-method header view model.
 * setVariable with id 3 stores the model and sets bit 0x2, the header field's own changes set bit
 * 0x1 through onFieldChange, and invalidateAll sets 0x4. Any bit makes executeBindings re-read the
 * header and set the text.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class RecommendedWashPaymentHeaderBinding extends RecommendedWashPaymentMethodHeaderBinding  {


    // views
    @NonNull
    public final android.widget.TextView headerTextView;

    public RecommendedWashPaymentHeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed field, the header, and takes the text view from slot 0 of a
        // one-slot array.
        super(bindingComponent, root, 1);
        final Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null);
        this.headerTextView = (android.widget.TextView) bindings[0];
        this.headerTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies within the 0x7 mask, so the first pass reads and shows the header.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 3 is the variable id of the bound view model
            if (3 == variableId) {
                this.mPaymentMethodHeaderViewModel = (shape.dk.okbil.pages.find.station.popover.wash.RecommendedWashPaumentMethodHeaderViewModel) variable;
                synchronized(this) {
                    dirtyFlags |= 0x2L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> paymentMethodHeaderViewModelHeader = null;
        java.lang.String paymentMethodHeaderViewModelHeaderGet = null;
        shape.dk.okbil.pages.find.station.popover.wash.RecommendedWashPaumentMethodHeaderViewModel paymentMethodHeaderViewModel = this.mPaymentMethodHeaderViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


                if (paymentMethodHeaderViewModel != null) {
                    // read paymentMethodHeaderViewModel.header
                    paymentMethodHeaderViewModelHeader = paymentMethodHeaderViewModel.getHeader();
                }
                // Registered before reading, so a later set on this header arrives as field 0 in
                // onFieldChange and marks bit 0x1.
                updateRegistration(0, paymentMethodHeaderViewModelHeader);


                // A null view model or a null header leaves the text null.
                if (paymentMethodHeaderViewModelHeader != null) {
                    // read paymentMethodHeaderViewModel.header.get()
                    paymentMethodHeaderViewModelHeaderGet = paymentMethodHeaderViewModelHeader.get();
                }
        }
        // Because every bit is inside 0x7, a header change alone (0x1) still re-reads and redraws
        // the text.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTextView, paymentMethodHeaderViewModelHeaderGet);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Field 0 is the header; other ids are not watched.
        if (localFieldId != 0) {
            return false;
        }
        androidx.databinding.ObservableField header = (androidx.databinding.ObservableField) object;
        // Only a BR._all notice counts as a change and marks bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): paymentMethodHeaderViewModel.header
        flag 1 (0x2L): paymentMethodHeaderViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
