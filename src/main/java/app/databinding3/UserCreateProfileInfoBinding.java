/*
 * Abstract binding base for a profile info form. It exposes the form's LinearLayout and its two
 * EditText inputs, plus a bindable navigation step view model for subclasses to fill.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel;

public abstract class UserCreateProfileInfoBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;

    @Bindable
    public UserCreateProfileInfoNavigationStepViewModel mViewModel;

    /**
     * Keeps the form layout and both inputs as fields after passing the component, root and field
     * count to ViewDataBinding.
     */
    public UserCreateProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout formLayout, EditText firstInput, EditText secondInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formLayout = formLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

}
