/*
 * Abstract binding for the login password step that keeps a
 * UserLoginPasswordNavigationStepViewModel in the bindable mViewModel field and exposes the step's
 * container layout.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserLoginPasswordNavigationStepViewModel;

abstract public class UserLoginPasswordBinding extends ViewDataBinding {

    @Bindable
    public UserLoginPasswordNavigationStepViewModel mViewModel;
    @NonNull
    public final LinearLayout container;


    /**
     * The container passed in is stored as the public final field callers reach the layout
     * through.
     */
    public UserLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
