/*
 * Abstract data-binding base for a payment screen. It keeps the RecyclerView list and a bindable
 * view model field. Writing the view model is left to subclasses, and getViewModel returns the
 * stored field directly.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public abstract class PaymentBinding4 extends androidx.databinding.ViewDataBinding {
    @Bindable
    public PaymentViewModel mViewModel;
    @NonNull
    public final RecyclerView list;

    public PaymentBinding4(Object _bindingComponent, View _root, int localFieldCount
        , TextView title, RecyclerView list) {
        super(_bindingComponent, _root, localFieldCount);
        this.list = list;
    }
    /**
     * getViewModel reads mViewModel, so an implementation must store the value there for the
     * getter to return it.
     */
    public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

    @Nullable
    public PaymentViewModel getViewModel() {
        return mViewModel;
    }
}
