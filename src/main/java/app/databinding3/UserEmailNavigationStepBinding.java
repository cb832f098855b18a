/*
 * Abstract binding base for the e-mail step of user login, holding a
 * UserEmailNavigationStepViewModel in a bindable field and forwarding construction arguments to
 * ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserEmailNavigationStepViewModel;

public abstract class UserEmailNavigationStepBinding extends ViewDataBinding{
    @Bindable
    public UserEmailNavigationStepViewModel mViewModel;

    public UserEmailNavigationStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
