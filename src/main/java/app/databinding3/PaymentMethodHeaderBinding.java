/*
 * Abstract binding for a payment-method header that exposes no views, only a bindable view model;
 * the constructor passes all of its arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodHeaderViewModel;

public abstract class PaymentMethodHeaderBinding extends ViewDataBinding {

    @Bindable
    public PaymentMethodHeaderViewModel viewModel;

    public PaymentMethodHeaderBinding(final Object bindingComponent, final View view, final int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
