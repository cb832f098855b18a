/*
 * Abstract binding for a products section with a title text and an AutofitRecyclerView product
 * list, keeping a ProductsSectionViewModel in the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.ProductsSectionViewModel;
import shape.dk.okbil.widgets.AutofitRecyclerView;

abstract public class ProductsSectionBinding extends ViewDataBinding {

    @Bindable
    public ProductsSectionViewModel mViewModel;
    @NonNull
    public final AutofitRecyclerView productList;
    @NonNull
    public final TextView titleView;


    /**
     * The arguments arrive as title, then list, and each is stored in its matching public field.
     */
    public ProductsSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, AutofitRecyclerView productList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.productList = productList;
    }
}
