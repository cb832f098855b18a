/*
 * Abstract binding base for the payment screen, keeping a container layout and the payment-method
 * list given by its subclass, plus a bindable PaymentViewModel with an abstract setter and a
 * getter.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public abstract class PaymentBinding6 extends ViewDataBinding{
    @NonNull
    public final LinearLayout container;
    /**
     * Final list view, assigned once at construction and never replaced.
     */
    @NonNull
    public final RecyclerView paymentList;
    @Bindable
    public PaymentViewModel mViewModel;

    public PaymentBinding6(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, RecyclerView paymentList, ImageView paymentMethodsAdditionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.paymentList = paymentList;
    }

    /**
     * Subclasses decide how the model is applied; the getter only sees it if they store it in
     * mViewModel, and returns null before that.
     */
    public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

    @Nullable
    public PaymentViewModel getViewModel() {
        return mViewModel;
    }
}
