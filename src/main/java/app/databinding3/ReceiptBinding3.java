/*
 * Binds a receipt date row. It reads the receipt's date observable, shows its text, and hides the
 * whole row (INVISIBLE) while the date is null. setReceipt and date changes set dirty bits and
 * request a rebind. executeBindings takes the bits under the lock and, for any of the three flags,
 * rereads the full receipt-to-date chain.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;
import dk.ok.android.findtank.business.BR;

public class ReceiptBinding3 extends AbstractReceiptBinding {

    // dirty flag
    public long dirtyFlags = -1L;
    /**
     * The root layout, whose visibility follows whether the date is null.
     */
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Shows the date string; it is cleared when there is no date.
     */
    @NonNull
    public final TextView dateText;

    public ReceiptBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The local field count of 1 is the date observable registered in executeBindings; views
        // are mapped after the super call.
        super(bindingComponent, root, 1);

        // Two slots and no id map: slot 0 is the root LinearLayout and slot 1 the date TextView.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);

        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateText = (TextView) bindings[1];
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation flag inside mask 0x7.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
    public void setReceipt(@Nullable ReceiptUIProtocol receipt) {
        this.mReceipt = receipt;
        synchronized (this) {
            // 0x2 marks a new receipt; it is also inside mask 0x7.
            dirtyFlags |= 0x2L;
        }
        // Property id 3 is the same id that setVariable accepts for the receipt.
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the date observable; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeReceiptDate((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeReceiptDate(ObservableField<String> receiptDate, int fieldId) {
        // Only a whole-value change (BR._all) marks the date dirty and triggers a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags under the lock lets a concurrent change set new bits for a
        // later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String receiptDateGet = null;
        boolean receiptDateNotNull = false;
        ObservableField<String> receiptDate = null;
        ReceiptUIProtocol receipt = mReceipt;
        int receiptDateNotNullViewVISIBLEViewINVISIBLE = 0;

        // All three input flags share mask 0x7, so any change reruns the whole read and both view
        // updates.
        if ((dirtyFlags & 0x7L) != 0) {

            // A null receipt leaves the date null, so the row becomes INVISIBLE and the text is
            // cleared.
            if (receipt != null) {
                // read receipt.date
                receiptDate = receipt.getDate();
            }
            // Moves the watch on local field 0 to the current date observable, or drops it on
            // null.
            updateRegistration(0, receiptDate);


            if (receiptDate != null) {
                // read receipt.date.get()
                receiptDateGet = receiptDate.get();
            }


            // read receipt.date.get() != null
            receiptDateNotNull = receiptDateGet != null;
            if ((dirtyFlags & 0x7L) != 0) {
                if (receiptDateNotNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read receipt.date.get() != null ? View.VISIBLE : View.INVISIBLE
            receiptDateNotNullViewVISIBLEViewINVISIBLE = ((receiptDateNotNull) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility and text are applied together, so a hidden row never shows a stale date.
            this.rootLayout.setVisibility(receiptDateNotNullViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.dateText, receiptDateGet);
        }
    }

    /* flag mapping
        flag 0 (0x1L): receipt.date
        flag 1 (0x2L): receipt
        flag 2 (0x4L): null
        flag 3 (0x8L): receipt.date.get() != null ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): receipt.date.get() != null ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is routed to setReceipt; other ids return false.
        if (3 == variableId) {
            setReceipt((ReceiptUIProtocol) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
