/*
 * Abstract binding base for a receipt list header: it keeps the header TextView given by its
 * subclass and a bindable ItemReceiptHeaderViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ItemReceiptHeaderViewModel;

public abstract class ItemReceiptHeaderBinding extends ViewDataBinding{
    /**
     * Set once in the constructor and final, so the same view is used for the binding's whole
     * lifetime.
     */
    @NonNull
    public final TextView headerText;
    @Bindable
    public ItemReceiptHeaderViewModel mViewModel;

    public ItemReceiptHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
    }

}
