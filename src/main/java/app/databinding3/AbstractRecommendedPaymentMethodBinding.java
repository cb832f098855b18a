/*
 * Abstract binding base for the recommended payment method popover. It stores an error view and a
 * recycler view as final fields alongside a bindable view model.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel;
import shape.dk.okbil.widgets.ErrorView;

public abstract class AbstractRecommendedPaymentMethodBinding extends ViewDataBinding {
    @NonNull
    public final ErrorView errorView;

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    public StationPopoverRecommendedPaymentMethodViewModel mRecommendedPaymentMethodViewModel;

    /**
     * The extra view argument is not stored; only errorView and recyclerView are kept.
     */
    public AbstractRecommendedPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount, ErrorView errorView, RecyclerView recyclerView, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.recyclerView = recyclerView;
    }

}
