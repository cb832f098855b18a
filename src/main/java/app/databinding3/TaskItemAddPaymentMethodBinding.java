/*
 * Abstract binding base for the add-payment-method task item in onboarding; its bindable model is
 * a TaskItemAddPaymentMethod and construction arguments are forwarded to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddPaymentMethod;

public abstract class TaskItemAddPaymentMethodBinding extends ViewDataBinding{
    @Bindable
    public TaskItemAddPaymentMethod mViewModel;

    public TaskItemAddPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView mastercard) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
