/*
 * Abstract binding base for the payment-method message layout: it holds a
 * ConsumerPaymentMethodMessageViewModel in a bindable field, keeps no view references, and passes
 * its construction arguments on to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.onboarding.ConsumerPaymentMethodMessageViewModel;

public abstract class ConsumerPaymentMethodMessageBinding extends ViewDataBinding{
    @Bindable
    public ConsumerPaymentMethodMessageViewModel mViewModel;

    public ConsumerPaymentMethodMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView mastercard) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
