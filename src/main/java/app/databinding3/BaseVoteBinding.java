package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.widgets.PickerButton;

/**
 * Base of ArrowVoteBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class BaseVoteBinding extends ViewDataBinding {
    @Bindable
    public PickerButton mViewModel;

    public BaseVoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable PickerButton viewModel);

    @Nullable
    public PickerButton getViewModel() {
        return mViewModel;
    }
}
