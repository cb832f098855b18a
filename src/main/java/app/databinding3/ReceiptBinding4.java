/*
 * Abstract binding for a receipt row with title and subtitle texts, bound through mViewModel to
 * any implementation of ReceiptUIProtocol.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

abstract public class ReceiptBinding4 extends ViewDataBinding {

    @Bindable
    public ReceiptUIProtocol mViewModel;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;


    public ReceiptBinding4(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Takes the protocol type, so any ReceiptUIProtocol implementation can be bound; null is
     * allowed by the annotation.
     */
    public abstract void setViewModel(@Nullable ReceiptUIProtocol viewModel);
}
