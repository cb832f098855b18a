/*
 * Abstract data binding base for the user consent navigation step, storing its LinearLayout
 * container and exposing one UserConsentNavigationStepViewModel through the bindable mViewModel
 * field.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserConsentNavigationStepViewModel;

public abstract class UserConsentStepBinding extends ViewDataBinding {

  /**
   * Views arrive by position; container and button are both LinearLayouts, so their order matters.
   */
  public UserConsentStepBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Guideline guideline
      , LinearLayout container
      , LinearLayout button
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
  @Bindable
  public UserConsentNavigationStepViewModel mViewModel;

  @NonNull
  public final LinearLayout container;

}
