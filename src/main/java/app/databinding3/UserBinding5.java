/*
 * Abstract data binding for a user screen holding a bindable UserViewModel, set through the
 * abstract setViewModel and read by getViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

public abstract class UserBinding5 extends ViewDataBinding {

    @Bindable
    public UserViewModel mViewModel;

    /**
     * The image view argument is not stored; only the base binding setup runs.
     */
    public UserBinding5(Object bindingComponent, View view, int localFieldCount, ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
    }

    public abstract void setViewModel(@Nullable UserViewModel viewModel);

    @Nullable
    public UserViewModel getViewModel() {
        return mViewModel;
    }
}
