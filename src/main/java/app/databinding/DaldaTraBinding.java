package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel;

/**
 * Base of DaldaTraSmartBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class DaldaTraBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @Bindable
    public DaldaTraViewModel mViewModel;

    public DaldaTraBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(@Nullable DaldaTraViewModel viewModel);

    @Nullable
    public DaldaTraViewModel getViewModel() {
        return mViewModel;
    }
}
