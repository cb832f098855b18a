/*
 * Abstract binding for a user screen that keeps a UserViewModel in the bindable mViewModel field,
 * with setViewModel left to concrete subclasses.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

abstract public class UserBinding2 extends ViewDataBinding {

    @Bindable
    public UserViewModel mViewModel;


    public UserBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView user) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The annotation allows a null view model.
     */
    public abstract void setViewModel(@Nullable UserViewModel viewModel);
}
