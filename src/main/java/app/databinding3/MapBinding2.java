/*
 * Abstract binding for the map page with no exposed views, only a MapViewModel field that
 * getViewModel reads; subclasses supply setViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.MapViewModel;

public abstract class MapBinding2 extends ViewDataBinding {

    @Bindable
    public MapViewModel mViewModel;

    public MapBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * getViewModel reflects only what the implementation stores in mViewModel.
     */
    public abstract void setViewModel(@Nullable MapViewModel viewModel);

    @Nullable
    public MapViewModel getViewModel() {
        return mViewModel;
    }
}
