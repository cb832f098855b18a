/*
 * Abstract binding for a user-creation confirmation step that holds its view model and exposes the
 * layout's LinearLayout container.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserCreationConfirmedNavigationStepViewModel;

public abstract class UserCreationConfirmedBinding extends ViewDataBinding {

    @Bindable
    public UserCreationConfirmedNavigationStepViewModel viewModel;

    @NonNull
    public final LinearLayout container;

    /**
     * The superclass gets the binding component, root view and observed-field count before
     * container is stored.
     */
    public UserCreationConfirmedBinding(final Object bindingComponent, final View view, final int localFieldCount, final LinearLayout container) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
    }
}
