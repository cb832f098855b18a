/*
 * Declares the abstract data-binding base for the payment layout. It holds a bindable
 * PaymentViewModel and the layout's RecyclerView, with an abstract setter for the concrete binding
 * and a getter that reads the field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public abstract class PaymentBinding2 extends androidx.databinding.ViewDataBinding {

    @Bindable
    public PaymentViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;

    public PaymentBinding2(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ImageView cardShowcase) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

    /**
     * Returns the field unchanged, so the result is null before any model is set.
     */
    @Nullable
    public PaymentViewModel getViewModel() {
        return mViewModel;
    }
}
