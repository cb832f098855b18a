package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

/**
 * Base of ReceiptsDetailsBinding2 (activity_receipts_details): the binding of the included receipt
 * content, which its subclass maps, and the receipt it shows.
 */
public abstract class NavigationComponent extends ViewDataBinding {
    @Nullable
    public ReceiptBinding6 receiptsDetailsContentBinding;
    @Bindable
    public ReceiptUIProtocol viewModel;

    public NavigationComponent(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
