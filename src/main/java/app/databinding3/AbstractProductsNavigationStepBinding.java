/*
 * Abstract binding base for the products navigation step. A subclass must implement setViewModel,
 * while getViewModel reads the shared mViewModel field directly.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;

public abstract class AbstractProductsNavigationStepBinding extends ViewDataBinding {

    @Bindable
    public ProductsNavigationStepViewModel mViewModel;

    /**
     * The image and text views are received but not stored, so subclasses keep any views they need
     * in their own fields.
     */
    public AbstractProductsNavigationStepBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView okappImage, TextView textView3) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations are responsible for writing mViewModel, because getViewModel returns only
     * that field.
     */
    public abstract void setViewModel(@Nullable ProductsNavigationStepViewModel viewModel);

    @Nullable
    public ProductsNavigationStepViewModel getViewModel() {
        return mViewModel;
    }
}
