/*
 * Abstract binding for the user password activation step that exposes a container layout and a
 * nullable view-model field. The constructor passes the base arguments upward and stores the
 * container.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserPasswordActivationNavigationStepViewModel;

public abstract class UserPasswordActivationBinding extends ViewDataBinding {

    @Bindable
    public UserPasswordActivationNavigationStepViewModel mViewModel;

    @NonNull
    public final LinearLayout container;

    /**
     * The container is assigned once here and, being final, cannot be swapped afterwards.
     */
    public UserPasswordActivationBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
