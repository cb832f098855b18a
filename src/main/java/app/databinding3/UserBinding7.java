/*
 * Binds a UserViewModel to the user screen. The constructor keeps no view references and only
 * passes the component, the root and the slot count on to ViewDataBinding. getViewModel returns
 * mViewModel, which is null until a model is stored.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

public abstract class UserBinding7 extends ViewDataBinding {

  @Bindable
  public UserViewModel mViewModel;

  public UserBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineMiddle, Guideline guidelineZero) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable UserViewModel viewModel);

    @Nullable
    public UserViewModel getViewModel() {
        return mViewModel;
    }
}
