/*
 * Abstract binding for a payment card list item that declares the bindable card view model; the
 * icon passed to the constructor is not kept as a field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.payment.payment_card.ItemPaymentCardViewModel;

public abstract class PaymentCardItemBinding extends ViewDataBinding {

    @Bindable
    public ItemPaymentCardViewModel itemPaymentCardViewModel;
    public PaymentCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
