/*
 * Abstract binding for the payment-method selection popover that exposes an ErrorView, a
 * RecyclerView and a nullable view-model field. The constructor forwards the base arguments to
 * ViewDataBinding and keeps the two views in final fields.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel;
import shape.dk.okbil.widgets.ErrorView;

public abstract class PaymentMethodSelectionPopoverBinding extends ViewDataBinding {

    @Bindable
    public PaymentMethodSelectionPopoverViewModel mViewModel;

    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The error view and list view are the only supplied views kept; each is assigned once.
     */
    public PaymentMethodSelectionPopoverBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        ErrorView errorView, RecyclerView recyclerView, View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.recyclerView = recyclerView;
    }

}
