/*
 * Abstract binding for a user screen whose bindable UserViewModel is held in mUser; setUser is
 * left to subclasses, and getUser returns the field, which is null until assigned.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

public abstract class UserBinding4 extends ViewDataBinding {

    @Bindable
    public UserViewModel mUser;

    public UserBinding4(final Object bindingComponent, final View view, final int localFieldCount, final ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setUser(@Nullable final UserViewModel user);

    @Nullable
    public UserViewModel getUser() {
        return mUser;
    }
}
