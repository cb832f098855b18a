/*
 * Abstract binding with no view fields that only carries a bindable
 * PurchaseReceiptNoteProviderViewModel; the constructor forwards component, root and local field
 * count to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderViewModel;

public abstract class PurchaseReceiptNoteBinding extends ViewDataBinding {

    @Bindable
    public PurchaseReceiptNoteProviderViewModel mViewModel;

    public PurchaseReceiptNoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
