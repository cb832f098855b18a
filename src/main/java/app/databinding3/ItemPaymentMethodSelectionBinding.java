/*
 * Declares the abstract data-binding base for the payment method selection item layout. It exposes
 * a bindable PaymentMethodSelectionItemViewModel and the layout's CardView, which the constructor
 * keeps after forwarding the component, root and field count.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel;

public abstract class ItemPaymentMethodSelectionBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public PaymentMethodSelectionItemViewModel mViewModel;
    @NonNull
    public final CardView cardView;

    public ItemPaymentMethodSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }
}
