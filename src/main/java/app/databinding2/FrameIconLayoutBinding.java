/*
 * Base binding for a layout made of a FrameLayout container and an ImageView icon, carrying a
 * JalvoRioMapViewModel that a subclass stores through setViewModel. MapSearchLayoutBindingImpl
 * holds one of these as its included mapView and passes a view model into it.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.mappins.JalvoRioMapViewModel;

public abstract class FrameIconLayoutBinding extends ViewDataBinding {
    @Bindable
    public JalvoRioMapViewModel mViewModel;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView icon;
    public FrameIconLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
    }
    public abstract void setViewModel(@Nullable JalvoRioMapViewModel viewModel);

    @Nullable
    public JalvoRioMapViewModel getViewModel() {
        return mViewModel;
    }
}
