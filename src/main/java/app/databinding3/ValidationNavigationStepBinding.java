/*
 * Binds a ValidationNavigationStepViewModel to a step layout. It keeps the root LinearLayout as a
 * final field.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.ValidationNavigationStepViewModel;

public abstract class ValidationNavigationStepBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @Bindable
  public ValidationNavigationStepViewModel viewModel;

  public ValidationNavigationStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
