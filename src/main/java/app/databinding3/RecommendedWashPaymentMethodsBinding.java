/*
 * Abstract binding for a list of recommended wash payment methods, keeping a
 * RecommendedWashPaymentMethodsViewModel in the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.popover.wash.RecommendedWashPaymentMethodsViewModel;

abstract public class RecommendedWashPaymentMethodsBinding extends ViewDataBinding {

    @Bindable
    public RecommendedWashPaymentMethodsViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;


    /**
     * The recycler view passed in is stored as the public field callers use to fill the list.
     */
    public RecommendedWashPaymentMethodsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
