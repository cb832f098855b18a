/*
 * Binding for a first-login step that keeps no views, only a bindable step view-model field. The
 * constructor just forwards the binding component, root and field count to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserFirstLoginNavigationStepViewModel;

public abstract class UserFirstLoginStepBinding extends ViewDataBinding {
  @Bindable
  public UserFirstLoginNavigationStepViewModel mFirstLoginStepViewModel;

  public UserFirstLoginStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
