/*
 * Holds a bindable UserViewModel for the user layout; subclasses implement setViewModel, and
 * getViewModel returns the stored field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

public abstract class UserBinding extends ViewDataBinding {

    @Bindable
    public UserViewModel mViewModel;

    /**
     * The cameraFrame argument is accepted but not kept in any field.
     */
    public UserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cameraFrame) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations are expected to store into mViewModel so getViewModel reflects it; null is
     * allowed.
     */
    public abstract void setViewModel(@Nullable UserViewModel viewModel);

    @Nullable
    public UserViewModel getViewModel() {
        return mViewModel;
    }
}
