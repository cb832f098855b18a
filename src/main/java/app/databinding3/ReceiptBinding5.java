/*
 * Abstract binding for a receipt layout that holds a bindable ReceiptUIProtocol and no view
 * fields; construction simply forwards to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public abstract class ReceiptBinding5 extends ViewDataBinding {

    @Bindable
    public ReceiptUIProtocol mUiProtocol;

    public ReceiptBinding5(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
