/*
 * Abstract binding for the user screen. It exposes a bindable UserViewModel field, and its
 * constructor forwards the binding component, root view and local field count to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

public abstract class UserBinding3 extends ViewDataBinding {
  public UserBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView container, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  public UserViewModel viewModel;
}
