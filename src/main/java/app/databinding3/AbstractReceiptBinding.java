/*
 * Abstract binding base for a receipt layout. It holds a bindable receipt that an implementation
 * of setReceipt assigns and getReceipt reads back.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public abstract class AbstractReceiptBinding extends ViewDataBinding {

    @Bindable
    public ReceiptUIProtocol mReceipt;

    public AbstractReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * ReceiptBinding3 implements this by storing the receipt, setting its dirty bit and requesting
     * a rebind.
     */
    public abstract void setReceipt(@Nullable ReceiptUIProtocol receipt);

    @Nullable
    public ReceiptUIProtocol getReceipt() {
        return mReceipt;
    }
}
