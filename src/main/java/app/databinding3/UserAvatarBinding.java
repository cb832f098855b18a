/*
 * Abstract data binding base for a user avatar: it holds a bindable UserViewModel that getUser
 * returns, and leaves setUser for subclasses to implement.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

public abstract class UserAvatarBinding extends ViewDataBinding {
  @Bindable
  public UserViewModel mUserViewModel;

  public UserAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView profilePicture) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUser(@Nullable UserViewModel user);

    @Nullable
    public UserViewModel getUser() {
        return mUserViewModel;
    }
}
