/*
 * Abstract base that holds the bindable receipt for receipt-details bindings; subclasses must
 * implement setReceipt, and getReceipt returns the stored field, which is null until set.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public abstract class ReceiptDetailsBindingBase extends ViewDataBinding {

    @Bindable
    public ReceiptUIProtocol mReceipt;

    /**
     * ReceiptDetailsBinding2 implements this by storing mReceipt, setting its 0x80 dirty bit,
     * notifying property 3 and requesting a rebind.
     */
    public abstract void setReceipt(@Nullable final ReceiptUIProtocol receipt);
    
    public ReceiptDetailsBindingBase(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    @Nullable
    public ReceiptUIProtocol getReceipt() {
        return mReceipt;
    }
}
