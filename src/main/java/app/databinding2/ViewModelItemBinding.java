/*
 * Base binding with no stored views that carries a MapPinPanel view model; subclasses supply
 * setViewModel, and getViewModel returns the last stored value or null.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.mappins.MapPinPanel;

public abstract class ViewModelItemBinding extends ViewDataBinding {
    @Bindable
    public MapPinPanel mViewModel;
    public ViewModelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable MapPinPanel viewModel);

    @Nullable
    public MapPinPanel getViewModel() {
        return mViewModel;
    }
}
