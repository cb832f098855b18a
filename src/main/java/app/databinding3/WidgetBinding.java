/*
 * Abstract binding base whose bindable model is a PickerButton widget rather than a view model
 * class, with an abstract setter and a getter over mViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.widgets.PickerButton;

public abstract class WidgetBinding extends ViewDataBinding{
    @Bindable
    public PickerButton mViewModel;

    public WidgetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The getter returns null until an implementation stores the widget in mViewModel.
     */
    public abstract void setViewModel(@Nullable PickerButton viewModel);

    @Nullable
    public PickerButton getViewModel() {
        return mViewModel;
    }
}
