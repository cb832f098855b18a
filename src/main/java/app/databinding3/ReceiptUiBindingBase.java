/*
 * Abstract binding base that carries a bindable receipt field but no views or accessors; the
 * constructor only forwards its arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public abstract class ReceiptUiBindingBase extends ViewDataBinding {

    @Bindable
    public ReceiptUIProtocol receipt;

    public ReceiptUiBindingBase(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
