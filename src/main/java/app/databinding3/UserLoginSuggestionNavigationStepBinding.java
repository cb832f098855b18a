/*
 * Declares the abstract data-binding base for the user login suggestion navigation step layout. It
 * has no view references and only a bindable UserLoginSuggestionNavigationStepViewModel field, and
 * its constructor forwards the base arguments.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;

import shape.dk.okbil.pages.user_login.UserLoginSuggestionNavigationStepViewModel;

public abstract class UserLoginSuggestionNavigationStepBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public UserLoginSuggestionNavigationStepViewModel mViewModel;

    public UserLoginSuggestionNavigationStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
