/*
 * Abstract binding for the payment screen: it keeps the toolbar and declares the payment view
 * model, with an abstract setter for subclasses to implement and a getter that returns the field.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public abstract class PaymentBinding extends ViewDataBinding {

    @Bindable
    public PaymentViewModel paymentViewModel;
    @NonNull
    public final Toolbar toolbar;
    public PaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

    /**
     * Nullable because the field starts unset.
     */
    @Nullable
    public PaymentViewModel getViewModel() {
        return paymentViewModel;
    }
}
