/*
 * Abstract binding for the add-payment-card PIN provider step; it keeps only a nullable view-model
 * field and passes its arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderStepViewModel;

public abstract class AddPaymentCardPinProviderStepBinding extends ViewDataBinding {

    @Bindable
    public AddPaymentCardPinProviderStepViewModel mViewModel;

    /**
     * Forwards the binding component, root view and count of observed local fields unchanged.
     */
    public AddPaymentCardPinProviderStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
