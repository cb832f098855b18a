/*
 * Abstract data-binding base for the add-payment-card navigation step layout: it keeps no views
 * and exposes one bindable view-model field, which stays null until a subclass assigns it.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardDetailsProviderNavigationStepViewModel;

public abstract class AbstractAddPaymentCardNavigationStepBinding extends ViewDataBinding {
    @Bindable
    public AddPaymentCardDetailsProviderNavigationStepViewModel mAddPaymentCardDetailsProviderNavigationStepViewModel;

    public AbstractAddPaymentCardNavigationStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
