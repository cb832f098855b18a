/*
 * Wraps an included receipt details content layout and feeds it the receipt. setVariable stores a
 * ReceiptUIProtocol and marks bit 0x1, and invalidateAll marks bit 0x2 and also invalidates the
 * include. executeBindings hands the receipt to the include's setViewModel and then runs the
 * include's pending bindings. Lifecycle owner and pending-binding checks are forwarded to the
 * include as well.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public class ReceiptsDetailsBinding extends ReceiptUiBindingBase  {

    // this is included
    @Nullable
    public final ReceiptBinding6 receiptsDetailsContent;

    /**
     * Two slots: the root LinearLayout in slot 0 holds the activity_receipts_details_content
     * include, which mapBindings places in slot 1.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"activity_receipts_details_content"},
            new int[] {1},
            new int[] {R.layout.activity_receipts_details_content});
    }


    public ReceiptsDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
    }

    private ReceiptsDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.receiptsDetailsContent = (ReceiptBinding6) bindings[1];
        // Registers the include as a contained child binding of this one.
        setContainedBinding(this.receiptsDetailsContent);

        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        receiptsDetailsContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the include also counts as pending here.
        if (receiptsDetailsContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        receiptsDetailsContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; other ids return false and change nothing.
        if (3 == variableId) {
            this.receipt = (ReceiptUIProtocol) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReceiptUIProtocol receipt = this.receipt;
        // Either bit pushes the receipt, null included, into the include. The include's own
        // bindings then run on every pass regardless of these bits.
        if ((dirtyFlags & 0x3L) != 0) {
            this.receiptsDetailsContent.setViewModel(receipt);
        }
        executeBindingsOn(receiptsDetailsContent);
    }
}
