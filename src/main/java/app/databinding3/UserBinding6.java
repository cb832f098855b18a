/*
 * Abstract binding for the user screen that declares the user view model, with an abstract setter
 * and a getter that returns the field; the image view passed in is not stored.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

public abstract class UserBinding6 extends ViewDataBinding {

    @Bindable
    public UserViewModel userViewModel;
    public UserBinding6(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable UserViewModel viewModel);

    @Nullable
    public UserViewModel getViewModel() {
        return userViewModel;
    }
}
