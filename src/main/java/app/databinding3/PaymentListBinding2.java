/*
 * Binds a PaymentViewModel's digital item list to a RecyclerView inside a LinearLayout root.
 * mDirtyFlags uses bit 1 for a change reported by the observed list (slot 0), bit 2 for a new view
 * model and bit 4 for invalidateAll. Setters and onFieldChange only mark bits and request a
 * rebind; executeBindings then re-registers the list and applies the adapter.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;
import dk.ok.android.findtank.business.BR;

public class PaymentListBinding2 extends PaymentListBinding {

    public long mDirtyFlags = -1L;

    public PaymentListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views with no included layouts: the root at 0 and the list at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    /**
     * Takes the mapped views as a parameter so the RecyclerView can be handed to the superclass
     * call, which must come first. The public constructor computes the array inside its this(...)
     * argument. The 1 passed up is the single observable slot.
     */
    private PaymentListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        this.list.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the only bit that resets the item animator, so that reset happens on the
            // first pass and after each full invalidation.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is handled; any other id returns false.
        if (3 == variableId) {
            setPaymentViewModel((PaymentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel) {
        this.mPaymentViewModel = paymentViewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Notifies observers of property 3 before the rebind is queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePaymentViewModelItemsDigital((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangePaymentViewModelItemsDigital(ObservableArrayList PaymentViewModelItemsDigital, int fieldId) {
        // Only a BR._all notification from slot 0 marks bit 1; other ids return false and trigger
        // no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PaymentViewModel paymentViewModel = mPaymentViewModel;
        // 0x7 covers all three bits, so any change re-reads the view model and re-applies the
        // adapter.
        long viewModelDirty = dirtyFlags & 0x7L;
        OnItemBind<Object> paymentViewModelItemViewDigital;
        ObservableArrayList paymentViewModelItemsDigital;

        if (viewModelDirty != 0L) {
            if (paymentViewModel != null) {
                paymentViewModelItemViewDigital = paymentViewModel.getItemViewDigital();
                paymentViewModelItemsDigital = paymentViewModel.getItemsDigital();
            } else {
                paymentViewModelItemsDigital = null;
                paymentViewModelItemViewDigital = null;
            }
            // Points slot 0 at the current list, or at null when there is no view model, so later
            // list changes come back through onFieldChange.
            updateRegistration(0, paymentViewModelItemsDigital);
        } else {
            paymentViewModelItemViewDigital = null;
            paymentViewModelItemsDigital = null;
        }

        if ((dirtyFlags & 0x4L) != 0L) {
            this.list.setItemAnimator(null);
        }
        if (viewModelDirty != 0L) {
            // The item binding and the list come from the same view model; with no view model,
            // both are passed as null.
            BindingRecyclerViewAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(paymentViewModelItemViewDigital),
                    paymentViewModelItemsDigital, null, null, null, null);
        }
    }
}
