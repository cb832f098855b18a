package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

/**
 * Base of ReceiptDetailsBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class SplaceReceiptBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @Bindable
    public shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol mViewModel;

    public SplaceReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol viewModel);

    @Nullable
    public shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol getViewModel() {
        return mViewModel;
    }
}
