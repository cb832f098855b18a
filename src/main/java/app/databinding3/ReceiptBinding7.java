/*
 * Abstract binding base for a receipt screen, keeping its title TextView and a bindable model
 * typed as ReceiptUIProtocol, with an abstract setter and a getter.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public abstract class ReceiptBinding7 extends ViewDataBinding{
    @NonNull
    public final TextView titleText;
    @Bindable
    public ReceiptUIProtocol mViewModel;

    public ReceiptBinding7(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    /**
     * Any ReceiptUIProtocol instance can be bound; the getter returns only what an implementation
     * stores in mViewModel, and null before that.
     */
    public abstract void setViewModel(@Nullable ReceiptUIProtocol viewModel);

    @Nullable
    public ReceiptUIProtocol getViewModel() {
        return mViewModel;
    }
}
